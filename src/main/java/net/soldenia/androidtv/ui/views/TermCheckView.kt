/*
 * A focusable row for one consent term, with its name, a checkbox and a divider line. The owner
 * sets termCheck and the two listeners after construction. Checkbox changes are reported through
 * checkListener together with the bound termCheck. Focus changes brighten or dim the row, recolor
 * the divider and, on focus gain, call checkFocusListener.
 */
package net.soldenia.androidtv.ui.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.TermCheck

class TermCheckView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val title: TextView
    val checkBox: CheckBox
    val divider: View

    var termCheck: TermCheck? = null
    var checkListener: ((TermCheck, Boolean) -> Unit)? = null
    var checkFocusListener: ((View) -> Unit)? = null

    init {
        inflate(context, R.layout.term_check_privacy_view, this)

        title = findViewById(R.id.checkName)
        checkBox = findViewById(R.id.checkValue)
        divider = findViewById(R.id.checkLine)

        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.drawable.button_focus_animator)

        // Sets the dim level before any focus change; after focus is lost, the listener below uses
        // 0.5 instead.
        alpha = 0.4F

        // Changes made while termCheck is null are dropped, including a checkBox.isChecked set
        // before binding. Changes made in code after binding are reported just as user taps are.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            termCheck?.let { term ->
                checkListener?.invoke(term, isChecked)
            }
        }

        setOnFocusChangeListener { view, hasFocus ->

            view.alpha = if (hasFocus) 1.0f else 0.5f
            divider.background =
                if (hasFocus) ContextCompat.getDrawable(context, R.color.oqee_blue)
                else ContextCompat.getDrawable(context, R.color.grey)

            // Only gaining focus notifies; losing focus changes only the looks.
            if (hasFocus) checkFocusListener?.invoke(view)
        }
    }
}
