package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/** The channels suggested for the home live line, with the variant that chose them. */
data class SuggestedChannels(
    @Json(name = "variant_id") val variantId: String?,
    @Json(name = "channel_ids") val channelIds: List<String>?,
)
