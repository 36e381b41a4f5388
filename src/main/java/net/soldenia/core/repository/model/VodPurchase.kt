package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A purchased VOD content, kept locally; expireDate is in epoch seconds.
 */
data class VodPurchase(
    val id: String,
    @Json(name = "content_id") val contentId: String,
    @Json(name = "expire_date") val expireDate: Long?,
)
