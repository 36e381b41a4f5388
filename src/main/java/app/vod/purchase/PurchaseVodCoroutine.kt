/*
 * Buys a VOD item through UserRepository on the presenter's IO dispatcher, tells the view it
 * succeeded, then records the purchase in shared preferences. An ApiException code is mapped to a
 * view callback: rate lock, remaining attempts, cancellation or a generic error.
 */
package app.vod.purchase

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.core.services.SharedPrefService

suspend fun VodPurchasePresenter.purchaseVod(
    code: String,
    item: String,
    amount: Int,
) {
    try {
        val vodOrderItem =
            withContext(ioDispatcher) { UserRepository.purchaseVod(code, item, amount) }

        Log.d("VodPurchasePresenter", "purchaseVod success")
        view.onPurchaseSuccess(vodOrderItem)
        SharedPrefService.addVodPurchased(
            VodPurchase(
                vodOrderItem.vodPurchase.id,
                vodOrderItem.vodPurchase.vod?.contentId ?: "",
                vodOrderItem.vodPurchase.expireDate))
    } catch (e: ApiException) {
        when (e.code) {
            // rate limit
            "code_rate_limit" ->
                view.onCodeLocked(e.codeRateLimit?.waitTime)
            // bad code
            "bad_purchase_code" -> {
                val badCode = e.badPurchaseCode
                // A missing badPurchaseCode payload is reported as zero attempts left with a null
                // wait time.
                view.onAttemptsChanged(badCode?.attemptsLeft ?: 0, badCode?.waitTime)
            }
            // cancelled
            "undefined_purchase_code" -> view.onCancelled()
            else -> view.onError(e)
        }
    }
}
