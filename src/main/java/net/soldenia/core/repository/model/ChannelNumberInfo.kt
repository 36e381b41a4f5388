package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * One entry of the service plan's channel list: the number a channel is reached by.
 */
data class ChannelNumberInfo(
    val number: Int,
    @Json(name = "channel_id") val channelId: String,
    val type: ChannelType,
    /** Channel id to use, by region. */
    val regional: Map<String, String>?,
    val vod: ChannelNumberVod?,
    val mosaic: Mosaic?,
) {
    data class ChannelNumberVod(
        @Json(name = "external_links") val externalLinks: DeepLink?,
        @Json(name = "background_img") val backgroundImg: String?,
    )
}
