/*
 * Three-argument callback for an HourTimeSelector's minute picker. A down or up step moves the
 * selector's date by one minute and rewrites both pickers, because a step can change the hour. Any
 * other call sets the minute directly. In every case the resulting date is reported to
 * onTimeChanged.
 */
package app.player

import java.util.Calendar
import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.views.HourTimeSelector

class MinuteChangeListener(val selector: HourTimeSelector) : Lambda<Unit>(3), (Int, Boolean, Boolean) -> Unit {
    override fun invoke(newMinute: Int, down: Boolean, up: Boolean) {
        when {
            down -> {
                // down is checked before up. Example: 10:00 stepped down becomes 09:59, which is
                // why the hour picker is refreshed as well.
                selector.date.add(Calendar.MINUTE, -1)
                selector.binding.hours.setValue(selector.date.get(Calendar.HOUR_OF_DAY))
                selector.binding.minutes.setValue(selector.date.get(Calendar.MINUTE))
            }
            up -> {
                selector.date.add(Calendar.MINUTE, 1)
                selector.binding.hours.setValue(selector.date.get(Calendar.HOUR_OF_DAY))
                selector.binding.minutes.setValue(selector.date.get(Calendar.MINUTE))
            }
            else -> {
                // A direct pick changes only the minute field, and the pickers are not rewritten
                // in this branch.
                selector.date.set(Calendar.MINUTE, newMinute)
            }
        }
        // Reached from all three branches, so the listener sees every change.
        selector.onTimeChanged?.invoke(selector.date)
    }
}
