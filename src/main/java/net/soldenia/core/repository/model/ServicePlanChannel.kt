/*
 * One channel of the service plan as Moshi reads it; most fields are nullable, while freeAccess,
 * isCanalPlusGroup and isTest fall back to false when their key is absent from the JSON.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ServicePlanChannel(
    @Json(name = "evlevel_id") val evlevelId: String?,
    val name: String?,
    val adult: Boolean?,
    val kids: Boolean?,
    val color: String?,
    @Json(name = "icon_dark") val iconDark: String?,
    @Json(name = "icon_light") val iconLight: String?,
    val placeholders: ContentPictures?,
    @Json(name = "free_access") val freeAccess: Boolean = false,
    val promos: List<Promo>?,
    val streams: Streams?,
    @Json(name = "start_over_allowed") val startOverAllowed: Boolean?,
    @Json(name = "npvr_allowed") val npvrAllowed: Boolean?,
    @Json(name = "mediamat_serial") val mediamatSerial: String?,
    @Json(name = "mediamat_live_id") val mediamatLiveId: String?,
    @Json(name = "mediamat_replay_id") val mediamatReplayId: String?,
    @Json(name = "is_canal_plus_group") val isCanalPlusGroup: Boolean = false,
    @Json(name = "is_test") val isTest: Boolean = false,
    val id: String? = null,
) {
    /**
     * Stream ids per delivery format, each nullable, with a separate DASH fallback id read from
     * its own key.
     */
    data class Streams(
        @Json(name = "rash_id") val rashId: String?,
        @Json(name = "dash_id") val dashId: String?,
        @Json(name = "dash_fallback_id") val dashFallbackId: String?,
    )
}
