/*
 * Subscribes to a provider's service with a purchase code, then refreshes the rights token before
 * telling the view the purchase was requested. The provider needs both serviceName and name; if
 * either is null, the view gets a bare ApiException and nothing is sent. Error codes map to view
 * callbacks as in purchaseVod, except that already_subscribed is handled like a success.
 */
package app.vod.purchase

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.Provider
import util.bitstream.Logger

suspend fun VodPurchasePresenter.subscribeVod(
    provider: Provider,
    code: String,
    amount: Int,
    paymentId: String,
) {
    try {
        val vodServiceId =
            provider.serviceName
                ?: run {
                    Logger.warn(
                        "VodPurchasePresenter",
                        "[subscribeVod] missing service id/name in provider: $provider",
                        null)
                    view.onError(ApiException())
                    // This is a non-local return: it leaves subscribeVod itself, not just the run
                    // block, so the repository call below is skipped.
                    return
                }

        val serviceDesc =
            provider.name
                ?: run {
                    Logger.warn(
                        "VodPurchasePresenter",
                        "[subscribeVod] missing service description / name in provider: $provider",
                        null)
                    view.onError(ApiException())
                    return
                }

        withContext(ioDispatcher) {
            // One subscription to the provider's service, at the offer's price, as the partner
            // purchase (SubscribeServiceCoroutine) sends it.
            SubscriptionRepository.subscribeService(vodServiceId, code, amount, 1, "EUR")
        }
        refreshRightsToken()
        view.onPurchaseRequested()
    } catch (e: ApiException) {
        when (e.code) {
            // rate limit
            "code_rate_limit" ->
                view.onCodeLocked(e.codeRateLimit?.waitTime)
            "already_subscribed" -> {
                // Same order as the success path: refreshRightsToken, which waits 1.5 seconds
                // first, finishes before onAlreadySubscribed and onPurchaseRequested.
                refreshRightsToken()
                view.onAlreadySubscribed()
                view.onPurchaseRequested()
            }
            // cancelled
            "undefined_purchase_code" -> view.onCancelled()
            // bad code
            "bad_purchase_code" -> {
                val badCode = e.badPurchaseCode
                view.onAttemptsChanged(badCode?.attemptsLeft ?: 0, badCode?.waitTime)
            }
            else -> view.onError(e)
        }
    }
}
