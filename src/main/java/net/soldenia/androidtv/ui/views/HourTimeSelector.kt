/*
 * A horizontal pair of number pickers for hour and minute, seeded from the current time. Setting
 * date pushes its hour and minute into both pickers. HourChangeListener and MinuteChangeListener
 * receive this view to react to picker changes. Focus given to the selector itself is passed on to
 * one of the pickers.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.graphics.Rect
import android.icu.util.Calendar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.HourTimeSelectorBinding
import net.soldenia.androidtv.storf.R
import app.player.HourChangeListener
import app.player.MinuteChangeListener

class HourTimeSelector(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Bound lazily on first access, which happens in init after the layout is inflated.
     */
    val binding by viewBinding(HourTimeSelectorBinding::class.java)

    /**
     * The initial value does not run the setter; init seeds the pickers from it.
     */
    var date: Calendar = Calendar.getInstance()
        set(value) {
            field = value
            // Hours use the 24-hour field, so 3:07 pm shows 15 and 07.
            binding.hours.setValue(date.get(Calendar.HOUR_OF_DAY))
            binding.minutes.setValue(date.get(Calendar.MINUTE))
        }

    var onTimeChanged: ((Calendar) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hour_time_selector, this, true)
        orientation = HORIZONTAL

        isFocusable = true

        binding.hours.setup(
            date.get(Calendar.HOUR_OF_DAY),
            1,
            context.getString(R.string.two_digit_format),
            HourChangeListener(this)
        )
        // Hour range ends at 23 and minutes at 59, matching Calendar's HOUR_OF_DAY and MINUTE
        // ranges.
        binding.hours.maxValue = 23
        binding.minutes.setup(
            date.get(Calendar.MINUTE),
            1,
            context.getString(R.string.two_digit_format),
            MinuteChangeListener(this)
        )
        binding.minutes.maxValue = 59
    }

    /**
     * A leftward move lands on minutes. Every other direction, including a plain requestFocus
     * (FOCUS_DOWN), lands on hours.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            if (direction == View.FOCUS_LEFT) {
                binding.minutes.requestFocus()
            } else {
                binding.hours.requestFocus()
            }
        }
    }
}
