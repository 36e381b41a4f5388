/*
 * Loads the channel offers of one service for a PurchasePresenter and sends the outcome to its
 * view. The repository call runs on the presenter's IO dispatcher through the nested request
 * class. The view calls stay on the caller's dispatcher. When an ApiException is thrown, its code
 * picks one of three results: the whole error, an error resource after a rights refresh, or a
 * plain message.
 */
package player.purchase

import errors.getErrorResId
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOffer

class FetchChannelOffersCoroutine(
    private val serviceId: String,
    private val presenter: PurchasePresenter,
) {
    suspend operator fun invoke() {
        try {
            val offers = withContext(presenter.ioDispatcher) {
                FetchChannelOffersRequest(serviceId).invoke()
            }
            // An empty list is not treated as an error; the view shows the no-offers message
            // instead.
            if (offers.isNotEmpty()) {
                presenter.view.showOffers(offers)
            } else {
                presenter.view.showMessage(R.string.no_offers_found)
            }
        } catch (e: ApiException) {
            when (e.code) {
                "suspended_account", "closed_account", "web_subscription_only", "config_is_null" -> {
                    presenter.view.showError(e)
                }
                "already_subscribed" -> {
                    // Rights have changed, so the rights token is refreshed before reporting
                    withContext(presenter.ioDispatcher) {
                        // RefreshRightsTokenCoroutine2 catches its own ApiException, so
                        // showErrorCode still runs when the refresh fails.
                        RefreshRightsTokenCoroutine2().invoke()
                    }
                    presenter.view.showErrorCode(e.getErrorResId())
                }
                else -> {
                    // Every code not listed above ends here as a message built from the
                    // exception's resource id.
                    presenter.view.showMessage(e.getErrorResId())
                }
            }
        }
    }

    class FetchChannelOffersRequest(
        private val serviceId: String,
    ) {
        /**
         * Exceptions from the repository are not caught here; they reach the outer try in
         * FetchChannelOffersCoroutine.
         */
        suspend operator fun invoke(): List<ChannelOffer> {
            return SubscriptionRepository.channelOffers(serviceId)
        }
    }
}
