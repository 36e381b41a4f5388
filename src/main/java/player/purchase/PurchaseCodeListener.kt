/*
 * Callbacks a purchase-code screen implements to receive the outcome of a submitted code.
 */
package player.purchase

import net.soldenia.core.repository.ApiException

interface PurchaseCodeListener {
    fun onPurchaseSuccess()
    fun onApiError(apiException: ApiException)
    fun onBadCode(attemptsLeft: Int, waitTime: Int?)
    fun onRateLimited(waitTime: Int?)
    fun onClose()
    fun onCodeCancelled()
}
