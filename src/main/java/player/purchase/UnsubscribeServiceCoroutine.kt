/*
 * Unsubscribes from a service with a confirmation code, then asks the view to close on the main
 * dispatcher. An ApiException goes to the presenter's error handler with retry disallowed and the
 * service as data.
 */
package player.purchase

import app.purchase2.UIDeeplinkUnsubscribeData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository

class UnsubscribeServiceCoroutine(
    private val service: UIDeeplinkUnsubscribeData,
    private val code: String,
    private val presenter: PurchaseCodePresenter,
) {
    suspend operator fun invoke() {
        // Only ApiException is caught; other exceptions propagate to the caller, and onClose is
        // then not reached.
        try {
            SubscriptionRepository.unsubscribeService(service.serviceId, code)
            withContext(presenter.mainDispatcher) {
                RefreshAfterUnsubscribe(presenter).invoke()
            }
        } catch (e: ApiException) {
            presenter.handleError(e, false, service)
        }
    }

    class RefreshAfterUnsubscribe(
        private val presenter: PurchaseCodePresenter
    ) {
        suspend operator fun invoke() {
            presenter.view.onClose()
        }
    }
}
