/*
 * Moshi maps the JSON strings "collection" and "replay" to these two portal item kinds.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class PortalItemType {
    @Json(name = "collection") COLLECTION,
    @Json(name = "replay") REPLAY,
}
