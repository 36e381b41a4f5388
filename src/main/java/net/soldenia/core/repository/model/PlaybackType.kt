/*
 * Tells whether a PlaybackInfo is content, an ad or external; CONTENT is its default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class PlaybackType {
    @Json(name = "content") CONTENT,
    @Json(name = "ad") AD,
    @Json(name = "external") EXTERNAL,
}
