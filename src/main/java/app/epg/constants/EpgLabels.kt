/*
 * Fixed string resource ids for the guide's day parts and weekdays, in display order.
 */
package app.epg.constants

import net.soldenia.androidtv.storf.R

object EpgLabels {
    /**
    * List of moments of the day we will propose
    */
    val dayParts = listOf(
        R.string.navigation_epg_morning,
        R.string.navigation_epg_afternoon,
        R.string.navigation_epg_end_afternoon,
        R.string.navigation_epg_evening,
        R.string.navigation_epg_night
    )

    /**
     * The five day parts followed by choose-day, used for days other than today.
     */
    val dayPartsWithChoose = arrayListOf<Int>().apply {
        addAll(dayParts)
        add(R.string.navigation_epg_choose_day)
    }

    /**
     * Listed from Sunday to Saturday.
     */
    val weekDays = listOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )
}
