package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A playback act reported for the partner channels.
 */
enum class CanalActKey {
    @Json(name = "start") PLAYER_START,
}
