package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Where the user stopped a recording, in seconds.
 */
data class PlaybackNpvrPosition(
    val position: Int,
    @Json(name = "record_id") val recordId: String,
)
