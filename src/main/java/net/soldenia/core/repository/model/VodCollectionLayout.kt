/*
 * Display layouts of a VOD collection read from lowercase JSON strings; UNKNOWN has no JSON name
 * of its own.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodCollectionLayout {
    @Json(name = "portrait") PORTRAIT,
    @Json(name = "landscape") LANDSCAPE,
    @Json(name = "banner") BANNER,
    @Json(name = "hero") HERO,
    @Json(name = "trailer") TRAILER,
    @Json(name = "portals") PORTALS,
    UNKNOWN,
}
