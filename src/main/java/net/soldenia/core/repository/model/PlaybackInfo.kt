package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * What the player needs to play a programme: the stream, its DRM licence server and headers,
 * subtitles by language, the resume position in milliseconds and the timeline thumbnails.
 */
data class PlaybackInfo(
    val type: PlaybackType = PlaybackType.CONTENT,
    @Json(name = "media_url") val mediaUrl: String,
    @Json(name = "stream_type") val streamType: VodStreamType = VodStreamType.DASH,
    val drm: VodDrm = VodDrm.WIDEVINE,
    @Json(name = "license_server") val licenseServer: String?,
    @Json(name = "license_headers") val licenseHeaders: Headers?,
    @Json(name = "media_headers") val mediaHeaders: Headers?,
    val subtitles: Map<String, String>?,
    val position: Long?,
    @Json(name = "program_id") val programId: String?,
    @Json(name = "record_id") val recordId: String?,
    @Json(name = "ads_info") val adsInfo: AdsInfo?,
    /** After an ad, the token to ask the content with. */
    @Json(name = "session_token") val sessionToken: String?,
    val thumbnails: Thumbnails?,
) {
    data class Headers(
        @Json(name = "x-fbx-npvr-token") val npvrToken: String?,
    )

    /** The place of an ad in its break; durations in seconds. */
    data class AdsInfo(
        val index: Int,
        val count: Int,
        val duration: Long,
        @Json(name = "total_duration") val totalDuration: Long,
    )
}
