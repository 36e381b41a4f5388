/*
 * Maps a subscription API error code to a callback on the presenter's view, after tagging crash
 * reports with that code. An 'already_subscribed' reply is treated as a success.
 */
package player.purchase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import utils.logEvent
import net.soldenia.core.repository.ApiException

suspend fun PurchaseCodePresenter.handleApiException(
    apiException: ApiException,
    showWarning: Boolean,
    purchaseCode: Any?
) {
    // A null code sets no key and then falls through to the else branch.
    apiException.code?.let {
        FirebaseCrashlytics.getInstance().setCustomKey("subscription_api_error", it)
    }

    when (apiException.code) {
        "already_subscribed" -> {
            // refreshRightsToken waits 1.5 s first, so when showWarning is true the success
            // callback comes after that delay.
            if (showWarning) {
                // Refresh user rights
                refreshRightsToken()
            }
            view.onPurchaseSuccess()
            logEvent(
                "PlayerPurchaseCodePresenter",
                "WARN",
                "handleApiException: 'already_subscribed' received from API for $purchaseCode",
                null,
                null
            )
            return
        }
        "bad_purchase_code" -> apiException.badPurchaseCode.let {
            view.onBadCode(
                it?.attemptsLeft ?: 0,
                it?.waitTime
            )
        }
        "code_rate_limit" -> {
            view.onRateLimited(apiException.codeRateLimit?.waitTime)
        }
        "undefined_purchase_code" -> {
            view.onCodeCancelled()
        }
        else -> view.onApiError(apiException)
    }
}
