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

    private val checkName: TextView
    private val checkValue: CheckBox
    private val checkLine: View

    var termCheck: TermCheck? = null
    var onCheckedChanged: ((TermCheck, Boolean) -> Unit)? = null
    var onFocusAction: ((View) -> Unit)? = null

    init {
        inflate(context, R.layout.term_check_privacy_view, this)

        checkName = findViewById(R.id.checkName)
        checkValue = findViewById(R.id.checkValue)
        checkLine = findViewById(R.id.checkLine)

        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.drawable.button_focus_animator)

        // Starts at 0.4, but losing focus later sets 0.5.
        alpha = 0.4F

        // Changes made before termCheck is set are not reported.
        checkValue.setOnCheckedChangeListener { _, isChecked ->
            termCheck?.let { term ->
                onCheckedChanged?.invoke(term, isChecked)
            }
        }

        setOnFocusChangeListener { view, hasFocus ->

            view.alpha = if (hasFocus) 1.0f else 0.5f
            // The underline turns blue while focused and grey otherwise.
            checkLine.background =
                if (hasFocus) ContextCompat.getDrawable(context, R.color.oqee_blue)
                else ContextCompat.getDrawable(context, R.color.grey)

            // Fires only when focus is gained.
            if (hasFocus) onFocusAction?.invoke(view)
        }
    }
}
