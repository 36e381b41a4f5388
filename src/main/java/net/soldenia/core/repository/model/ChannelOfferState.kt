/*
 * Offer subscription state; UNKNOWN has no @Json name, unlike the other two.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferState {
    @Json(name = "subscribed") SUBSCRIBED,
    @Json(name = "unsubscribed") UNSUBSCRIBED,
    UNKNOWN,
}
