package net.soldenia.core.model

import analytics.Analytics
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.services.SharedPrefService
import playback.PromosState

/**
 * A channel of the user's channel list, built from the service plan: its look, its rights (access)
 * and the ids its streams are found by.
 */
@Parcelize
data class ChannelData(
    val id: String,
    val type: ChannelType,
    val evlevelId: String? = null,
    val name: String? = null,
    val adult: Boolean? = null,
    val kids: Boolean? = null,
    val color: String? = null,
    val iconDark: String? = null,
    val iconLight: String? = null,
    val pictures: ContentPictures? = null,
    val access: PromosState = PromosState.NoPromos,
    val rashId: String? = null,
    val dashFallbackId: String? = null,
    val isDash: Boolean = false,
    val androidTvExternalLink: String? = null,
    val vodBackgroundImg: String? = null,
    val startOverAllowed: Boolean? = null,
    val enabledInPlan: Boolean = false,
    val npvrAllowed: Boolean? = null,
    /** The national channel this regional channel stands for. */
    val nationalChannelId: String? = null,
    val mosaicChannels: List<String>? = null,
    val mediamatChannelSerial: String? = null,
    val mediamatChannelLiveId: String? = null,
    val mediamatChannelReplayId: String? = null,
    val freeAccess: Boolean? = null,
    val isCanalPlusChannel: Boolean? = null,
    /** Deeplink to the partner's application, for its channels. */
    val bcustomUrl: String? = null,
) : Parcelable {
    /** Viewing stats are reported for the channels of the plan only. */
    val statAllowed: Boolean
        get() = enabledInPlan

    val placeholder: ContentPictures?
        get() = pictures

    val isCanalPlusGroup: Boolean
        get() = isCanalPlusChannel == true

    /** Pausing the live needs the same buffer as restarting the programme. */
    val timeshiftAllowed: Boolean?
        get() = startOverAllowed

    /** The channel id to record, when the channel may be recorded. */
    val recordChannelId: String?
        get() = id.takeIf { npvrAllowed == true }

    val playerStreamType: PlayerStreamType
        get() = when {
            type == ChannelType.VOD -> PlayerStreamType.VOD
            type == ChannelType.MOSAIC -> PlayerStreamType.MOSAIC
            else -> when (val state = access) {
                is PromosState.NoPromos -> PlayerStreamType.UNLOCK
                is PromosState.Hidden -> PlayerStreamType.LOCK
                is PromosState.Promos -> PlayerStreamType.PROMOS(state.promos)
            }
        }

    /** The RTSP stream, from the application's live template. */
    val rashStreamUrl: String?
        get() = rashId?.let { rash ->
            Analytics.liveRtspPair?.let { (template, serviceId) -> Analytics.rtspUrl(template.replace(serviceId, rash)) }
        }

    /** The DASH stream of the channel, or of the given stream id, from the application's template. */
    fun getDashStreamUrl(dashId: String = id): String? =
        dashId.takeIf { isDash }?.let { dash ->
            Analytics.liveDashPair?.let { (template, serviceId) -> Analytics.backendUrl(template.replace(serviceId, dash)) }
        }

    /** RTSP is used when the channel has an RTSP stream and OTT is not forced. */
    fun isRashAllowed(): Boolean = rashId != null && !SharedPrefService.readForceOtt()
}
