/*
 * Looks up the local channel and the user's rights, picks a promotion title string, and builds two
 * copies of the promotion item with different deeplinks. It then hands all of it to the view
 * through applyCanalPlusChannels on mainDispatcher.
 */
package app.player2

import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.androidtv.storf.R
import kotlinx.coroutines.withContext

/**
 * Handle Canal+ channels: shows the Canal+ replay promotion for the channel
 */
internal suspend fun LivePlayerPresenter.handleCanalPlusChannels(
    channelId: Int?,
    promotionItem: PlayerStreamData?,
) {
    val channelData = ChannelEpgService.getLocalChannel(channelNumber = channelId)
    // False when the channel is unknown, is not in the Canal+ group, or canalIntentEnabled is set.
    val isCanalPlusChannel = channelData?.isCanalPlusGroup == true && !canalIntentEnabled
    val availableChannels = AuthService.getRights()
    val canalPlusRight = availableChannels.contains(channelData?.id)
    // Offer to open the replay when the user has rights on the channel, else offer to subscribe
    val promotionTitleId =
        if (isCanalPlusChannel) {
            if (canalPlusRight) {
                R.string.canal_plus_replay_promotion_title_open
            } else {
                R.string.canal_plus_replay_promotion_title_subscribe
            }
        } else {
            // 0 is passed whenever isCanalPlusChannel is false, including for an unknown channel.
            0
        }
    // Both copies are null when promotionItem is null; otherwise they differ only in
    // intentDeeplink, resolveIntent's result here versus the channel's bcustomUrl below.
    val playerEventSession = promotionItem?.copy(
        intentDeeplink = resolveIntent(channelData),
    )
    val overlaySession = promotionItem?.copy(
        intentDeeplink = channelData?.bcustomUrl,
    )

    withContext(mainDispatcher) {
        applyCanalPlusChannels(
            isCanalPlusChannel = isCanalPlusChannel,
            promotionTitleId = promotionTitleId,
            maxDurationMillis = 5000L,
            promotionActionSession = playerEventSession,
            overlayEventSession = overlaySession,
        )
    }
}
