/*
 * A pack with its required external_id and an optional list of channel strings.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class Pack(
    @Json(name = "external_id") val externalId: String,
    val channels: List<String>?,
)
