package player.purchase

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.AuthService
import util.bitstream.Logger

/**
 * Compute max line for offer recycler view
 *
 * @param offerList     list of offers to compute
 */
suspend fun PlayerPurchaseSelectionPresenter.computeMaxLineChannels(offerList: List<ChannelOffer>) {
    // Starts at 0, so an empty list or a list with no resolvable pack yields 0.
    val maxChannelNumber = offerList.fold(0) { max, offer ->
        when (offer.type) {
            ChannelOfferType.CHANNEL -> Integer.max(max, 1)
            // Rows are 12 channels each, capped at 3. For example, 5 channels give 5/12+1 = 1 row,
            // 30 channels give 3 rows, and 40 channels give 4, capped to 3.
            ChannelOfferType.PACK -> {
                val offerId = offer.id
                // Each pack is looked up in turn, on the caller's IO dispatcher.
                val pack = AuthService.getPack(offerId)
                val channels = pack?.channels

                // test null
                if (pack == null) {
                    Logger.error("PlayerPurchaseSelectionPresenter", "Cannot find pack id ${offerId}", null)
                    // An unresolved pack or a null channel list leaves the running maximum
                    // unchanged.
                    max
                } else if (channels == null) {
                    Log.w("PlayerPurchaseSelectionPresenter", "No channels for pack id $offerId")
                    max
                }

                // compute max for row: 12 channels per row, at most 3 rows
                else Integer.max(Integer.min(channels.size / 12 + 1, 3), max)
            }
        }.also {
            Log.d("PlayerPurchaseSelectionPresenter", "Max line number ${it}")
        }
    }

    // update view with new state
    withContext(Dispatchers.Main) {
        view.showLoading(maxChannelNumber)
    }
}
