package app.player2

import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.ChannelEpgService

internal suspend fun PlaybackPlayerPresenter.lockedInfoCoroutine(channelId: String) {
    // When the channel is not found, the view receives nothing.
    ChannelEpgService.getChannel(channelId)?.let {
        // A locked stream is not EPG. All four controls are disabled and all features are off.
        this.view.onDataReady(
            PlayerStreamData(
                isEpg = false,
                channelId = it.id,
                displayName = it.name,
                streamType = PlayerStreamType.LOCK,
                controls = PlayerStreamData.Controls(
                    PlayerStreamData.ControlState.DISABLED,
                    PlayerStreamData.ControlState.DISABLED,
                    PlayerStreamData.ControlState.DISABLED,
                    PlayerStreamData.ControlState.DISABLED
                ),
                features = PlayerStreamData.Features(false, false, false, false)
            ))
    }
}
