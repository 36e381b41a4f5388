/*
 * Builds a row of four DigitInputView children for entering a numeric code and exposes their
 * joined digits as code. init chains each digit to the next through nextFocus and to the one
 * before through previousDigit; focus reaching the container is passed to the first digit, and
 * setNextFocus links the last digit outward. activate and deactivate switch the activated state
 * and the container's focusability, shakeError plays a decaying side-to-side shake while briefly
 * disabling the digits, and setText fills digits from a string and masks them.
 */
package net.soldenia.androidtv.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import net.soldenia.androidtv.storf.R
import app.player.DigitInputView

/**
 * This class represents a n-digits view
 */
class NumericCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val digitViews = mutableListOf<DigitInputView>()

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        isFocusable = true

        // DIGITS_COUNT is 4, so four children are created, each with the same small start and end
        // margin.
        for (i in 1..DIGITS_COUNT) {
            DigitInputView(context).also { digitView ->
                val spacingXs =
                    context.resources.getDimensionPixelSize(R.dimen.xtra_small)
                // Set margins
                digitView.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).also {
                    it.marginStart = spacingXs
                    it.marginEnd = spacingXs
                }
                addView(digitView)
                // Set previous/next focus on each view
                digitViews.lastOrNull()?.also { previousView ->
                    previousView.nextFocus = digitView
                    // Links are made as each digit is added, so the first digit has no
                    // previousDigit and the last has no nextFocus until setNextFocus is called.
                    digitView.previousDigit = previousView
                }
                digitViews.add(digitView)
            }
        }
    }

    fun resetDigits() {
        digitViews.forEach(DigitInputView::clearDigit)
    }

    /**
     * Deactivate the views to show the UI state
     */
    fun deactivate() {
        digitViews.forEach { it.isActivated = false }
        // Does not change isEnabled; activate sets both activated and enabled.
        isFocusable = false
    }

    /**
     * Activate the views to show the UI state
     */
    fun activate() {
        digitViews.forEach {
            it.isActivated = true
            it.isEnabled = true
        }
        isFocusable = true
    }

    /**
     * Shake the view on error
     */
    fun shakeError() {
        digitViews.forEach { view ->
            view.isEnabled = false
            // Offsets in pixels whose amplitude decays from 20 to 5 over the 600 ms run.
            ValueAnimator.ofFloat(0f, -20f, 20f, -20f, 20f, -10f, 10f, -5f, 5f).apply {
                addUpdateListener { view.translationX = it.animatedValue as Float }
                duration = 600
                interpolator = DecelerateInterpolator()
                start()
            }
            // Re-enabled after the same 600 ms as the shake, so digits take no input while
            // shaking.
            view.postDelayed({ view.isEnabled = true }, 600)
        }
    }

    /**
     * Get the code from the digits
     */
    val code: String
        get() = digitViews.joinToString(separator = "") { it.digit }

    /** Number of digits of a whole code */
    val pinLength: Int
        get() = DIGITS_COUNT

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Gaining focus on the container passes it straight to the first digit.
        if (gainFocus) digitViews.firstOrNull()?.requestFocus()
    }

    fun setNextFocus(nextFocus: View) {
        digitViews.lastOrNull()?.nextFocus = nextFocus
    }

    fun setText(newCode: String) {
        // Characters beyond the fourth are dropped by getOrNull, and a shorter string leaves the
        // remaining digits unchanged, e.g. "12" sets only the first two.
        for (i in newCode.indices) {
            digitViews.getOrNull(i)?.apply {
                setText(newCode[i].toString())
                maskDigit()
            }
        }
    }

    companion object {
        private const val DIGITS_COUNT = 4
    }
}
