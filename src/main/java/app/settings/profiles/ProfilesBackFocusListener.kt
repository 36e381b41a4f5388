package app.settings.profiles

import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import net.soldenia.androidtv.storf.R

/** The back button of the profiles page is set in semibold while it has the focus. */
class ProfilesBackFocusListener(private val fragment: ProfilesFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val context = fragment.context ?: return
        (v as? Button)?.typeface =
            ResourcesCompat.getFont(context, if (hasFocus) R.font.open_sans_semibold else R.font.open_sans)
    }
}
