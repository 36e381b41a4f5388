package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A recording with the broadcast it was made from; times and durations are in seconds.
 */
@Parcelize
data class Record(
    val record: RecordInfo,
    val live: Program?,
    val pictures: ContentPictures?,
) : Parcelable {
    @Parcelize
    data class RecordInfo(
        val id: String,
        @Json(name = "channel_id") val channelId: String,
        @Json(name = "start_time") val startTime: Long,
        val duration: Int,
        @Json(name = "margin_before") val marginBefore: Int,
        @Json(name = "margin_after") val marginAfter: Int,
    ) : Parcelable
}
