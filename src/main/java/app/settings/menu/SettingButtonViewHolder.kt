/*
 * Holds one settings button row and styles it once, when created. The button is dimmed, has no
 * background, keeps mixed case, fills the row width, uses large semibold text, and gets a focus
 * animator for state changes.
 */
package app.settings.menu

import android.animation.AnimatorInflater
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import net.soldenia.androidtv.storf.R

class SettingButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        (view as Button).apply {
            alpha = 0.4f
            background = null
            isAllCaps = false
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            // Pixel units are used because getDimension already returns the value converted to
            // pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_big_title))
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.drawable.button_focus_animator
            )
        }
    }
}
