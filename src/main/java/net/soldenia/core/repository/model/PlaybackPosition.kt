package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Where the user stopped a VOD or replay programme, in seconds.
 */
data class PlaybackPosition(
    val position: Int,
    @Json(name = "program_id") val programId: String,
)
