/*
 * Kinds of search hit read from JSON; UNKNOWN has no JSON name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class SearchResultType {
    @Json(name = "channel") CHANNEL,
    @Json(name = "collection") COLLECTION,
    @Json(name = "content") CONTENT,
    UNKNOWN,
}
