/*
 * Three-argument callback for an HourTimeSelector's hour picker. A down or up step moves the
 * selector's date by one hour and rewrites both pickers from the result. Any other call sets the
 * hour directly. In every case the resulting date is reported to onTimeChanged.
 */
package app.player

import java.util.Calendar
import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.views.HourTimeSelector

class HourChangeListener(val selector: HourTimeSelector) : Lambda<Unit>(3), (Int, Boolean, Boolean) -> Unit {
    override fun invoke(newHour: Int, down: Boolean, up: Boolean) {
        when {
            // down is checked before up, so a call with both flags set steps back. Calendar.add
            // rolls the day over: 00:30 minus one hour becomes 23:30 of the previous day.
            down -> {
                selector.date.add(Calendar.HOUR_OF_DAY, -1)
                selector.binding.hours.setValue(selector.date.get(Calendar.HOUR_OF_DAY))
                selector.binding.minutes.setValue(selector.date.get(Calendar.MINUTE))
            }
            up -> {
                selector.date.add(Calendar.HOUR_OF_DAY, 1)
                selector.binding.hours.setValue(selector.date.get(Calendar.HOUR_OF_DAY))
                selector.binding.minutes.setValue(selector.date.get(Calendar.MINUTE))
            }
            else -> {
                // A direct pick changes only the hour field, and the pickers are not rewritten in
                // this branch.
                selector.date.set(Calendar.HOUR_OF_DAY, newHour)
            }
        }
        // Reached from all three branches, so the listener sees every change.
        selector.onTimeChanged?.invoke(selector.date)
    }
}
