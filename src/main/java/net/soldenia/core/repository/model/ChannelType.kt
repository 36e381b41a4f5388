/*
 * Kinds of numbered channel entry; UNKNOWN alone lacks a @Json name, so it matches only the text
 * UNKNOWN.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelType {
    @Json(name = "channel") CHANNEL,
    @Json(name = "regional") REGIONAL,
    @Json(name = "vod") VOD,
    @Json(name = "mosaic") MOSAIC,
    @Json(name = "test_channel") TEST_CHANNEL,
    UNKNOWN,
}
