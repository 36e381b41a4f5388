package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A broadcast of a content on a channel; start and end are epoch seconds.
 */
@Parcelize
data class Program(
    val id: String?,
    @Json(name = "content_id") val contentId: String?,
    @Json(name = "channel_id") val channelId: String?,
    val title: String?,
    @Json(name = "sub_title") val subTitle: String?,
    val type: ProgramType?,
    val start: Long?,
    val end: Long?,
    val year: Int?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
    val genre: String?,
    val casting: List<Casting>?,
    val description: String?,
    @Json(name = "short_description") val shortDescription: String?,
) : Parcelable
