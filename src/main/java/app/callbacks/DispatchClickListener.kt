package app.callbacks

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Hands [data] on when the view is clicked: to [target] when it is a function taking it (settings
 * buttons), or, when [target] is the purchase confirmation fragment, back to the VOD details
 * screen as the result that plays the content at once.
 */
class DispatchClickListener(private val target: Any, private val data: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (target) {
            is Fragment -> target.activity?.run {
                setResult(RESULT_PLAY, data as? Intent)
                finish()
            }
            is Function1<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit)(data)
            }
        }
    }

    private companion object {
        /** Result code on which the VOD details screen plays the purchased content */
        const val RESULT_PLAY = 11
    }
}
