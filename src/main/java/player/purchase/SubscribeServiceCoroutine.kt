/*
 * Subscribes to a service from deeplink purchase data with a confirmation code, then reports
 * success on the main dispatcher. An ApiException goes to the presenter's error handler with retry
 * disallowed and the service as data.
 */
package player.purchase

import app.purchase2.UIDeeplinkPurchaseData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository

class SubscribeServiceCoroutine(
    private val service: UIDeeplinkPurchaseData,
    private val code: String,
    private val presenter: PurchaseCodePresenter,
) {
    suspend operator fun invoke() {
        try {
            // The price sent is the service's usual price, and the currency is fixed as EUR.
            SubscriptionRepository.subscribeService(service.serviceId, code, service.usualPrice, 1, "EUR")
            withContext(presenter.mainDispatcher) {
                RefreshAfterSubscribeService(presenter).invoke()
            }
        } catch (e: ApiException) {
            presenter.handleError(e, false, service)
        }
    }

    class RefreshAfterSubscribeService(
        private val presenter: PurchaseCodePresenter,
    ) {
        /**
         * Unlike RefreshAfterSubscribe, this step does no rights refresh; it only reports success.
         */
        suspend operator fun invoke() {
            presenter.view.onPurchaseSuccess()
        }
    }
}
