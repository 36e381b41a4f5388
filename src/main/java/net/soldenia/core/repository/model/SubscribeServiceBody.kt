/*
 * Request body subscribing to a service, with price, quantity, currency and an optional code.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class SubscribeServiceBody(
    @Json(name = "service_id") val serviceId: String,
    val code: String?,
    val price: Int,
    val quantity: Int,
    val currency: String,
)
