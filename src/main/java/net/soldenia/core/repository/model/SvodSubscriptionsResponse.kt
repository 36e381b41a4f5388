package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * The SVOD services subscribed to, by service id.
 */
data class SvodSubscriptionsResponse(
    val services: Map<String, SvodSubscription>?,
) {
    data class SvodSubscription(
        val title: String,
        @Json(name = "creation_date") val creationDate: Long,
        @Json(name = "unsubscribe_pending") val unsubscribePending: Boolean = false,
    )
}
