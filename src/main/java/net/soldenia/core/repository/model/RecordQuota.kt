package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Recording allowance of the account; durations are in seconds, the price in cents per hour.
 */
data class RecordQuota(
    val free: Int,
    @Json(name = "current_use") val currentUse: Int,
    @Json(name = "period_max_usage") val periodMaxUsage: Int,
    @Json(name = "price_per_hour_ct") val pricePerHourCt: Int,
    /** The paid quota taken on top of the free one; 0 when none was ever taken. */
    val limit: Int? = null,
) {
    /** True once less than an hour of the free allowance is left. */
    fun isOverOrNearFree(): Boolean = currentUse >= free - 3600
}
