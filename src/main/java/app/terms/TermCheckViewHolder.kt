/*
 * Styles a ToggleButton as a check row and forwards its state changes. The init block applies the
 * size, font, focus animator and tinted toggle icon once per holder. The adapter then assigns
 * check on each bind, and every checked change is reported to the listener as the current check
 * and the new state.
 */
package app.terms

import android.animation.AnimatorInflater
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.TermCheck

internal class TermCheckViewHolder(view: View, val listener: (TermCheck, Boolean) -> Unit) :
    RecyclerView.ViewHolder(view) {

    var check: TermCheck? = null

    init {
        (view as ToggleButton).apply {
            // Width and top margin are raw pixels, so a row is 750 px wide with 40 px above it.
            layoutParams = LinearLayout.LayoutParams(750, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = 40
                }
            typeface = ResourcesCompat.getFont(view.context, R.font.open_sans_semibold)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                this.context,
                R.drawable.button_focus_animator
            )
            alpha = 0.4f
            background = null
            isAllCaps = false
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START


            // The toggle icon is tinted with the colour the theme resolves for textColor. If the
            // drawable is missing, the row gets neither an icon nor the 80 px padding.
            val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_cgu_toggle)
            if (drawable != null) {
                val value = TypedValue()
                view.context.theme.resolveAttribute(android.R.attr.textColor, value, true)
                drawable.setTint(ContextCompat.getColor(view.context, value.resourceId))
                setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null
                )
                compoundDrawablePadding = 80
            }

            // Changes that happen before the first bind, while check is still null, are not
            // reported.
            setOnCheckedChangeListener { button, isChecked ->
                button.apply {
                    this.isChecked = isChecked
                }
                check?.let {
                    listener.invoke(it, isChecked)
                }
            }
        }
    }
}
