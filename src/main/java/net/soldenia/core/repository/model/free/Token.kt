package net.soldenia.core.repository.model.free

import com.squareup.moshi.Json

/**
 * The property is called value, but its JSON name is token.
 */
data class Token(
    @Json(name = "token")
    val value: String,
    val expire: Long
)
