/*
 * Holds, as one immutable value, what the player shows for a stream: live status, program and
 * channel text, ratings, next-program schedule, source and mosaic items. Only isLive and the two
 * menu-action groups have no defaults, so every instance must give both for replay, npvr,
 * startOver and timeshift.
 */
package app.player2

import liveprogress.LiveProgressRingData
import net.soldenia.core.model.PlayerStreamType

/** Data describing the stream shown by the player */
data class PlayerStreamData(
    val isLive: Boolean,
    val channelId: String? = null,
    val diffusionId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val channel: String? = null,
    val liveProgressRingData: LiveProgressRingData? = null,
    val channelName: String? = null,
    val streamType: PlayerStreamType = PlayerStreamType.UNLOCK,
    val description: String? = null,
    val timingInfoSeconds: Int? = null,
    val genre: String? = null,
    val casting: String? = null,
    val parentalRating: Int? = null,
    val flagsOrResId: List<*>? = null,
    val nextEpgTitle: String? = null,
    val nextEpgSchedule: String? = null,
    val playerSourceUrl: TvPlayerSourceUrl? = null,
    val directors: String? = null,
    val intentDeeplink: String? = null,
    val vodBackground: String? = null,
    val menuActionsAvailability: ActionsAvailability,
    val menuActionsToShow: ActionsToShow,
    val menuReplayIntentDeeplink: String? = null,
    val mosaic: List<MosaicItem>? = null,
) {

    /**
     * Gives each of ActionsAvailability's four actions one of three states, not a plain on/off
     * flag.
     */
    enum class AvailabilityState {
        DISABLED, ALLOWED, INCOMING
    }

    data class ActionsAvailability(
        val replay: AvailabilityState,
        val npvr: AvailabilityState,
        val startOver: AvailabilityState,
        val timeshift: AvailabilityState,
    )

    /**
     * These are Boolean flags for the same four actions, and nothing ties them to the
     * AvailabilityState values, so an action can be shown while DISABLED or hidden while ALLOWED.
     */
    data class ActionsToShow(
        val replay: Boolean,
        val npvr: Boolean,
        val startOver: Boolean,
        val timeshift: Boolean,
    )
}
