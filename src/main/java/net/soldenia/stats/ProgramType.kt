/*
 * Program kinds, serialized by Moshi under each constant's Json annotation name.
 */
package net.soldenia.stats

import com.squareup.moshi.Json

enum class ProgramType {
    @Json(name = "live")
    LIVE,

    @Json(name = "replay")
    REPLAY,

    @Json(name = "vod")
    VOD,

    @Json(name = "external")
    EXTERNAL,

    @Json(name = "")
    UNKNOWN
}
