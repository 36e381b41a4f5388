/*
 * Subscribes to a channel offer with a confirmation code, then refreshes rights and reports
 * success on the presenter's main dispatcher. An ApiException goes to the presenter's error
 * handler with retry allowed and the offer as data.
 */
package player.purchase

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOffer

class SubscribeOfferCoroutine(
    private val offer: ChannelOffer,
    private val code: String,
    private val presenter: PurchaseCodePresenter,
) {
    suspend operator fun invoke() {
        try {
            SubscriptionRepository.subscribeOffer(offer.id, offer.type, code)
            withContext(presenter.mainDispatcher) {
                // refreshRights switches to IO and returns before onPurchaseSuccess runs on main,
                // so the view hears of success only after the refresh.
                RefreshAfterSubscribe(presenter).invoke()
            }
        } catch (e: ApiException) {
            presenter.handleError(e, true, offer)
        }
    }

    class RefreshAfterSubscribe(
        private val presenter: PurchaseCodePresenter,
    ) {
        suspend operator fun invoke() {
            presenter.refreshRights()
            presenter.view.onPurchaseSuccess()
        }
    }
}
