package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Dates are "yyyy-MM-dd" and daily times "HH:mm:ss", as PromosData parses them.
 */
@Parcelize
data class Promo(
    val token: String?,
    @Json(name = "start_date") val startDate: String,
    @Json(name = "end_date") val endDate: String,
    @Json(name = "daily_start_time") val dailyStartTime: String,
    @Json(name = "daily_end_time") val dailyEndTime: String,
) : Parcelable
