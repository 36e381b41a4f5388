package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * now ends the subscription at once instead of at the end of the period.
 */
data class UnSubscribeOfferBody(
    @Json(name = "offer_id") val offerId: String,
    val supplier: ChannelOfferType,
    val code: String?,
    val now: Boolean,
)
