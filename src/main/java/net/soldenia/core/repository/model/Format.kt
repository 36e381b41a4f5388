/*
 * The kind of content an entry holds, as HomeContent.type uses it; six JSON names map one to one.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Format {
    @Json(name = "vod") VOD,
    @Json(name = "promo_banner") PROMO_BANNER,
    @Json(name = "live") LIVE,
    @Json(name = "replay") REPLAY,
    @Json(name = "recording") RECORDING,
    @Json(name = "external") EXTERNAL,
}
