/*
 * Request body ending a subscription by its key, with an optional reason.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class UnsubscribeServiceBody(
    @Json(name = "subscription_key") val subscriptionKey: String,
    val reason: String?,
)
