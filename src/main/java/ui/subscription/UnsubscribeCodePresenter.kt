package ui.subscription

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.TokenService
import presenter.BasePresenter

/**
 * Unsubscribe flow presenter (where user must enter its purchase code before unsubscribing)
 */
class UnsubscribeCodePresenter(
    private val view: SubscriptionCallback,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    /**
     * Refresh the rights token 1,5 seconds after an unsubscription, blocking the calling thread until done
     */
    fun refreshRightsToken() {
        // runBlocking holds the calling thread for at least 1.5 s plus the refresh, so callers run
        // it off the main thread. A failed refresh is only logged, so the caller carries on.
        runBlocking {
            withContext(ioDispatcher) {
                delay(1500L)
                try {
                    TokenService.rightsToken.refresh()
                } catch (e: Exception) {
                    Log.e("UnsubscribePresenter", "Failed to refresh RightsToken", e)
                }
            }
        }
    }

    /**
     * Unsubscribe from a SVOD service
     */
    fun unsubscribeSvod(serviceId: String, purchaseCode: String) {
        // The request runs on ioDispatcher. Success and ApiException are both delivered on
        // mainDispatcher, where the view may touch its widgets.
        CoroutineScope(ioDispatcher).launch {
            try {
                SubscriptionRepository.unsubscribeService(serviceId, purchaseCode)
                // The token refresh finishes or fails, off the main thread, before onComplete is
                // called.
                refreshRightsToken()
                withContext(mainDispatcher) {
                    view.onComplete()
                }
            } catch (e: ApiException) {
                withContext(mainDispatcher) {
                    view.onError(e)
                }
            }
        }
    }

    /**
     * Unsubscribe from a TV offer
     */
    fun unsubscribeTv(purchaseCode: String, offer: ChannelOfferType, topseller: String, notifyParent: Boolean) {
        // Same flow as unsubscribeSvod, for a TV offer.
        CoroutineScope(ioDispatcher).launch {
            try {
                SubscriptionRepository.unsubscribeOffer(topseller, offer, purchaseCode, notifyParent)
                refreshRightsToken()
                withContext(mainDispatcher) {
                    view.onComplete()
                }
            } catch (e: ApiException) {
                withContext(mainDispatcher) {
                    view.onError(e)
                }
            }
        }
    }
}
