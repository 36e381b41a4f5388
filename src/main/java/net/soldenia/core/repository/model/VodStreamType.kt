/*
 * Stream types read from JSON, with "dash" as the single constant DASH.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodStreamType {
    @Json(name = "dash") DASH,
}
