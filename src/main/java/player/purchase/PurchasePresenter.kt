package player.purchase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

/**
 * Offer fetching reads its IO dispatcher from here, and it can be replaced.
 */
class PurchasePresenter(
    val view: PurchaseCodeView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {
    /** Loads the offers of the channel (FetchChannelOffersCoroutine) and shows them. */
    suspend fun fetchChannelOffers(channelId: String) = FetchChannelOffersCoroutine(channelId, this)()
}
