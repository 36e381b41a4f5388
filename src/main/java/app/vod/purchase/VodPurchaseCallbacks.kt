/*
 * Lets the purchase presenter report an order's result, wrong-code attempts, locks, errors and
 * cancellation back to the screen that implements it.
 */
package app.vod.purchase

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.VodOrderItem

interface VodPurchaseCallbacks {
    fun onPurchaseSuccess(result: VodOrderItem)
    fun onPurchaseRequested()
    fun onAlreadySubscribed()
    fun onError(error: ApiException)
    fun onAttemptsChanged(attempts: Int, lockSeconds: Int?)
    fun onCodeLocked(lockSeconds: Int?)
    fun onCancelled()
}
