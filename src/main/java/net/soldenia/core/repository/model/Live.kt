/*
 * Parcelable live entry for Moshi, mapping channel_id to channelId, with every field nullable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class Live(
    val id: Long?,
    @Json(name = "channel_id") val channelId: String?,
    val start: Int?,
    val end: Int?,
) : Parcelable
