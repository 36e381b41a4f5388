package ui.subscription

import net.soldenia.core.repository.ApiException

/** Result of a cancellation sent with the purchase code. */
interface SubscriptionCallback {
    fun onComplete()

    fun onError(error: ApiException)
}
