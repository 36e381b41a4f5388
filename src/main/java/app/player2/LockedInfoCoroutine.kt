/*
 * Builds the player data for a locked channel. It looks the channel up by id and, if found, sends
 * the view a non-live LOCK stream with all four menu actions disabled and hidden.
 */
package app.player2

import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.ChannelEpgService

internal suspend fun PlaybackPlayerPresenter.lockedInfoCoroutine(channelId: String) {
    // If getChannel returns null, the view gets no onDataReady call at all.
    ChannelEpgService.getChannel(channelId)?.let {
        this.view.onDataReady(
            PlayerStreamData(
                isLive = false,
                channelId = it.id,
                title = it.name,
                streamType = PlayerStreamType.LOCK,
                menuActionsAvailability = PlayerStreamData.ActionsAvailability(
                    PlayerStreamData.AvailabilityState.DISABLED,
                    PlayerStreamData.AvailabilityState.DISABLED,
                    PlayerStreamData.AvailabilityState.DISABLED,
                    PlayerStreamData.AvailabilityState.DISABLED
                ),
                menuActionsToShow = PlayerStreamData.ActionsToShow(false, false, false, false)
            ))
    }
}
