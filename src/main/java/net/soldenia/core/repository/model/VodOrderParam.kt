/*
 * Request body ordering an offer with the purchase code and the price.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class VodOrderParam(
    @Json(name = "purchase_code") val purchaseCode: String,
    @Json(name = "offer_id") val offerId: String,
    val price: Int,
)
