/*
 * A vertical number picker driven by D-pad keys. setup() sets the start value, step, an optional
 * format and a change callback. DPAD_UP and DPAD_DOWN move the value by step within minValue and
 * maxValue, redraw the text, call the callback and brighten the matching arrow. onKeyUp dims that
 * arrow again. Disabling hides both arrows and resets the value to 0.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.max
import kotlin.math.min
import net.soldenia.androidtv.databinding.TimeSelectorBinding
import net.soldenia.androidtv.storf.R

class TimeSelector(
    context: Context,
    attributes: AttributeSet?
) : LinearLayout(context, attributes, 0, 0) {

    /**
     * BIND attaches to the views that init already inflated into this layout, rather than
     * inflating its own copy.
     */
    private val binding by viewBinding(TimeSelectorBinding::class.java, CreateMethod.BIND, false)

    var minValue: Int = 0
    var maxValue: Int = Int.MAX_VALUE
    private var value = 0

    /**
     * This is zero until setup() runs; with a step of 0, key presses still fire the callback but
     * never change the value.
     */
    private var step = 0

    private var format: String? = null

    /**
     * atMin and atMax say the value was already at that limit before the press, so a press that
     * could not move the value can be told apart.
     */
    private var onValueChanged: ((i: Int, atMin: Boolean, atMax: Boolean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.time_selector, this)
        orientation = LinearLayout.VERTICAL
        setFocusable(true)
    }

    fun setup(
        initialValue: Int,
        step: Int,
        format: String?,
        onValueChanged: ((i: Int, atMin: Boolean, atMax: Boolean) -> Unit)?
    ) {
        this.value = initialValue
        this.step = step
        this.onValueChanged = onValueChanged
        this.format = format

        updateText()
    }

    private fun updateText() {
        binding.timeText.text =
            if (format == null) value.toString() else String.format(format!!, value)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Read before the change, for example with step 5 and maxValue 60. From 58 the
                // value goes to 60 with atMax false; the next press keeps 60 with atMax true.
                val atMax = value == maxValue
                value = min(value + step, maxValue)
                updateText()
                onValueChanged?.invoke(value, false, atMax)
                // The arrow stays bright while the key is held; onKeyUp sets it back to 0.6.
                binding.increaser.alpha = 1f
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val atMin = value == minValue
                value = max(value - step, minValue)
                updateText()
                onValueChanged?.invoke(value, atMin, false)
                binding.decreaser.alpha = 1f
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                binding.increaser.alpha = .6f
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                binding.decreaser.alpha = .6f
            }
        }
        // Every key-up goes to super, while onKeyDown consumes the two arrow keys itself.
        return super.onKeyUp(keyCode, event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setFocusable(enabled)
        binding.increaser.visibility = if (enabled) VISIBLE else INVISIBLE
        binding.decreaser.visibility = if (enabled) VISIBLE else INVISIBLE
        if (!enabled) {
            // The reset to 0 ignores minValue, and enabling again does not bring back the old
            // value; setValue() or setup() must set it.
            value = 0
            updateText()
        }
    }

    fun setValue(value: Int) {
        // The value is not clamped to minValue or maxValue, and onValueChanged is not called.
        this.value = value
        updateText()
    }
}
