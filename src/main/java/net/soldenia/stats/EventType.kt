/*
 * Kinds of stats event, each serialized by Moshi under the name in its Json annotation.
 */
package net.soldenia.stats

import com.squareup.moshi.Json

enum class EventType {
    @Json(name = "live")
    LIVE,

    @Json(name = "replay")
    REPLAY,

    @Json(name = "vod")
    VOD,

    @Json(name = "external")
    EXTERNAL,

    @Json(name = "hit_program_detail")
    HIT_PROGRAM_DETAIL,

    @Json(name = "")
    UNKNOWN
}
