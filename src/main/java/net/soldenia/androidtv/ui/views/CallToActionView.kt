/*
 * Fills the three texts of the inflated layout in a horizontal row and builds a spoken description
 * from them.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.model.UiCallToAction
import net.soldenia.androidtv.databinding.DpadActionButtonBinding

/**
 * This custom view show a call to action with the prefix, the button to press and the suffix
 */
class CallToActionView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Passing this as parent attaches the inflated views to this layout.
     */
    private val binding: DpadActionButtonBinding =
        DpadActionButtonBinding.inflate(
            LayoutInflater.from(context), this
        )

    init {
        orientation = HORIZONTAL
    }

    fun setCallToAction(callToAction: UiCallToAction?) {
        binding.beforeText.text = callToAction?.prefix
        binding.actionText.text = callToAction?.button
        binding.afterText.text = callToAction?.suffix
        // The parts are joined with spaces, so prefix "Press", button "OK" and suffix "to play"
        // read as "Press OK to play".
        contentDescription = listOf(
            callToAction?.prefix,
            callToAction?.button,
            callToAction?.suffix
        ).joinToString(separator = " ")
    }
}
