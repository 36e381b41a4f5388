package app.content

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * "See the catalogue" of the purchase confirmation: closes the purchase screen with [data] as the
 * result on which the VOD details screen closes too (RouterCallback, code 12), back to the catalogue.
 */
class ContentClickListener(private val fragment: Fragment, private val data: Intent?) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.activity?.run {
            setResult(RESULT_SEE_CATALOG, data)
            finish()
        }
    }

    private companion object {
        /** Result code on which the VOD details screen closes */
        const val RESULT_SEE_CATALOG = 12
    }
}
