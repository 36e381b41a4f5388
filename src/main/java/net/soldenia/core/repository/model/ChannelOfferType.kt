/*
 * Whether an offer unlocks one channel or a pack, from JSON channel or pack.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferType {
    @Json(name = "channel") CHANNEL,
    @Json(name = "pack") PACK,
}
