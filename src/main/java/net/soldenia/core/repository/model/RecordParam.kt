package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Either a programme between two timestamps, or a live channel with margins in seconds.
 */
data class RecordParam(
    @Json(name = "program_id") val programId: String? = null,
    @Json(name = "offset_start") val offsetStart: Long? = null,
    @Json(name = "offset_end") val offsetEnd: Long? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "margin_start") val marginStart: Int? = null,
    @Json(name = "margin_end") val marginEnd: Int? = null,
)
