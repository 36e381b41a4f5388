package app.player

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * One digit of a NumericCodeView. A number key stores the digit, masks it and moves the focus to
 * [nextFocus]; Delete clears it and goes back to [previousDigit].
 */
class DigitInputView(context: Context) : AppCompatTextView(context) {

    var nextFocus: View? = null
    var previousDigit: DigitInputView? = null

    /** The entered digit, empty when none */
    var digit: String = ""
        private set

    init {
        isFocusable = true
        gravity = Gravity.CENTER
    }

    fun setText(value: String) {
        digit = value
        text = value
    }

    fun maskDigit() {
        if (digit.isNotEmpty()) text = MASK
    }

    fun clearDigit() {
        setText("")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                setText((keyCode - KeyEvent.KEYCODE_0).toString())
                maskDigit()
                nextFocus?.requestFocus()
                true
            }
            KeyEvent.KEYCODE_DEL -> {
                clearDigit()
                previousDigit?.requestFocus()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private companion object {
        const val MASK = "\u2022"
    }
}
