/*
 * Decides which promo in the list is running at a given instant, and which one starts later that
 * same day. A promo matches only if the instant's day falls within its startDate to endDate,
 * inclusive. Its daily start and end clock times are then placed on that day and compared with the
 * instant. The no-argument properties pass TimeProvider's clock into the ForTime methods, and
 * those all go through getPromoForTime.
 */
package net.soldenia.core.model

import android.icu.text.SimpleDateFormat
import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize
import util.bitstream.Logger
import net.soldenia.core.repository.model.Promo
import net.soldenia.core.services.providers.TimeProvider
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Parcelize
data class PromosData(val promos: List<Promo>): Parcelable {

    /**
     * Parses daily clock times; applyTimeFromDate keeps only the hour, minute and second of the
     * parsed result.
     */
    private val simpleTimeFormat: SimpleDateFormat by lazy { SimpleDateFormat("HH:mm:ss", Locale.FRANCE) }
    private val simpleDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE) }

    val currentTokenPromo: String?
        get() = currentPromo?.token

    val isPromoAvailable: Boolean
        get() = isPromoAvailableForTime(TimeProvider.getCurrentTimeMillis())

    val currentPromo: Promo?
        get() = getPromoForTime(TimeProvider.getCurrentTimeMillis(), PromoType.CURRENT_PROMO)

    val nextChangeDelay: Long?
        get() = getNextChangeDelayForTime(TimeProvider.getCurrentTimeMillis())

    fun isPromoAvailableForTime(timestamp: Long?): Boolean {
        return getPromoForTime(timestamp, PromoType.CURRENT_PROMO) != null
    }

    /**
     * Gives the milliseconds until the current promo ends or, if none is running, until the next
     * one starts; null if neither exists or parsing fails. For example, with a 10:00:00–12:00:00
     * promo at 11:30:00 the result is about 30 minutes plus 1000 ms.
     */
    fun getNextChangeDelayForTime(timestamp: Long?): Long? {
        val current = getPromoForTime(timestamp, PromoType.CURRENT_PROMO)
        // The next promo is only looked up when no promo is currently running
        val nextPromoDailyTime = current?.dailyEndTime
            ?: getPromoForTime(timestamp, PromoType.NEXT_PROMO)?.dailyStartTime
            ?: return null
        val nextTimestamp: Long = try {
            getTimestampFromPromoDailyTime(nextPromoDailyTime)
        } catch (pe: ParseException) {
            Logger.error(TAG, "getNextChangeDelayForDate date parsing error", pe)
            return null
        }
        // The target time sits on the device's current day and is measured from Date(), not from
        // timestamp; the extra 1000 ms makes the delay end a second past the boundary.
        val now = Date().time
        return nextTimestamp - now + 1000
    }

    @Throws(ParseException::class)
    fun getTimestampFromPromoDailyTime(promoDailyTime: String): Long {
        // Keeps today's date and the current millisecond; only the hour, minute and second are
        // replaced.
        var cal = Calendar.getInstance()
        cal = cal.applyTimeFromDate(simpleTimeFormat.parse(promoDailyTime))
        return cal.time.time
    }

    private fun getPromoForTime(timestamp: Long?, type: PromoType): Promo? {
        if (timestamp == null || promos.isEmpty()) return null
        // Both calendars hold the timestamp's day and are reused for every promo; each pass
        // overwrites only the hour, minute and second, so the date is never changed.
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = timestamp
        val endTime = Calendar.getInstance()
        endTime.timeInMillis = timestamp
        // The timestamp's own date at midnight, so a promo's last day counts whole.
        val day = simpleDateFormat.parse(simpleDateFormat.format(Date(timestamp))).time
        for (promo in promos) {
            try {
                var dailyStartTime: Date = simpleTimeFormat.parse(promo.dailyStartTime)
                startTime.applyTimeFromDate(dailyStartTime)
                var dailyEndTime: Date = simpleTimeFormat.parse(promo.dailyEndTime)
                endTime.applyTimeFromDate(dailyEndTime)
                val startDate = simpleDateFormat.parse(promo.startDate).time
                val endDate = simpleDateFormat.parse(promo.endDate).time
                val startTimeTimestamp = startTime.timeInMillis
                val endTimeTimestamp = endTime.timeInMillis
                val dateRange = startDate..endDate
                if (day !in dateRange) continue
                val timeRange = startTimeTimestamp..endTimeTimestamp
                // Both ranges are inclusive; a window whose end time is earlier than its start
                // time gives an empty range, so it never counts as current.
                val currentPromo = type == PromoType.CURRENT_PROMO && timestamp in timeRange
                val beforeNextPromo = type == PromoType.NEXT_PROMO && timestamp < startTimeTimestamp
                // The first promo in list order that matches wins.
                if (currentPromo || beforeNextPromo) {
                    Log.d(TAG, "Promo : $startTimeTimestamp -> $endTimeTimestamp")
                    return promo
                }
            } catch (pe: ParseException) {
                // A promo with a field that cannot be parsed is logged and skipped, and the search
                // goes on.
                Logger.error(TAG, "getPromoForDate date parsing error", pe)
            }
        }

        return null
    }

    private fun Calendar.applyTimeFromDate(date: Date): Calendar {
        val currentTime = Calendar.getInstance()
        currentTime.time = date
        set(Calendar.HOUR_OF_DAY, currentTime[Calendar.HOUR_OF_DAY])
        set(Calendar.MINUTE, currentTime[Calendar.MINUTE])
        set(Calendar.SECOND, currentTime[Calendar.SECOND])
        return this
    }

    enum class PromoType {
        CURRENT_PROMO,
        NEXT_PROMO
    }

    companion object {
        private const val TAG = "PromosData"
    }
}
