/*
 * Request body subscribing to an offer of a supplier, with an optional code.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class SubscribeOfferBody(
    @Json(name = "offer_id") val offerId: String,
    val supplier: ChannelOfferType,
    val code: String?,
)
