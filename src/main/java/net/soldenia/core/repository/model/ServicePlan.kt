/*
 * The service plan read by Moshi: channels, packs, portals and VOD providers in maps keyed by
 * strings, plus the numbered channel list.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ServicePlan(
    val channels: Map<String, ServicePlanChannel>?,
    @Json(name = "channel_list") val channelList: List<ChannelNumberInfo>?,
    val packs: Map<String, Pack>?,
    val portals: Map<String, Portal>?,
    @Json(name = "vod_providers") val vodProviders: Map<String, Provider>?,
    val canal: Canal?,
) {
    data class Canal(val deeplink: String?)
}
