/*
 * Finds the channels that belong to a focused offer and passes them to the view on the main
 * thread. A CHANNEL offer matches the single channel whose evlevelId equals the offer id. A PACK
 * offer maps each channel id of its pack to the channel with that id, keeping pack order. A
 * missing pack or channel list is logged and the view is left as it was.
 */
package player.purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import util.bitstream.Logger

/**
 * Populate channel list
 *
 * @param channelOffer      offer to display
 */
suspend fun PlayerPurchaseSelectionPresenter.computeChannels(channelOffer: ChannelOffer) {
    val id = channelOffer.id
    val channels = ChannelEpgService.getChannels()

    when (channelOffer.type) {
        ChannelOfferType.CHANNEL -> {
            // If no channel matches, nothing is shown and the previous grid stays.
            channels.find { it.evlevelId == id }?.let {
                withContext(Dispatchers.Main) {
                    view.showChannels(listOf(it))
                }
            }
        }
        ChannelOfferType.PACK -> {
            val pack = AuthService.getPack(id)
            if (pack == null) {
                Logger.error("PlayerPurchaseSelectionPresenter", "Cannot find pack id $id", null)
                return
            }
            // Ids with no matching channel are dropped, so an empty list can reach showChannels
            // and give a one-column grid.
            val channelList = pack.channels?.mapNotNull { channelId ->
                channels.firstOrNull { it.id == channelId }
            }
            if (channelList == null) {
                Logger.error("PlayerPurchaseSelectionPresenter", "No channel to show for pack id $id", null)
                return
            }
            withContext(Dispatchers.Main) {
                view.showChannels(channelList)
            }
        }
    }
}
