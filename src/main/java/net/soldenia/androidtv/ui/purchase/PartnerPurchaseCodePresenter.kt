/*
 * Checks whether the calling package may open a partner purchase by fetching the allowed packages
 * off the main thread and comparing. The view then gets one of three outcomes: a fetch error, a
 * refusal, or the purchase data to show.
 */
package net.soldenia.androidtv.ui.purchase

import android.content.Context
import android.util.Log
import app.purchase2.UIDeeplinkPurchaseData
import errors.getErrorResId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import presenter.BasePresenter

/**
 * The dispatcher is a constructor parameter that defaults to Dispatchers.IO, so a caller can run
 * the fetch on another one.
 */
class PartnerPurchaseCodePresenter(
    val view: PartnerPurchaseView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    /**
     * Only a caller whose package the backend lists as allowed gets the purchase code screen for
     * the service; any other caller is refused.
     */
    suspend fun checkAuthorization(
        context: Context,
        serviceId: String,
        callerPackage: String,
        serviceTitle: String?,
        servicePrice: String?,
        offerDescription: String?,
        offerId: Int,
        offerUsualPrice: Int?,
    ) {
        val allowedPackages = try {
            withContext(ioDispatcher) { UserRepository.getSubscriptionAllowedPackages() }
        } catch (e: ApiException) {
            Log.e("PartnerPurchaseCodePresenter", "checkAuthorization: allowed packages not available", e)
            // A failed fetch ends the check here: the view gets the string resource that
            // getErrorResId maps the exception to, and the package is never compared.
            return view.showError(e.getErrorResId())
        }
        // The whole package name must match exactly; an empty allowed list refuses every caller.
        if (callerPackage !in allowedPackages) {
            Log.e("PartnerPurchaseCodePresenter", "checkAuthorization: $callerPackage is not allowed")
            return view.showUnauthorizedError()
        }
        // Missing texts become empty strings and a missing usual price becomes 0, while the
        // subtitle keeps a null price.
        view.showDeeplinkPurchase(
            UIDeeplinkPurchaseData(
                title = serviceTitle.orEmpty(),
                subtitle = servicePrice,
                description = offerDescription.orEmpty(),
                serviceId = serviceId,
                offerId = offerId,
                servicePrice = servicePrice.orEmpty(),
                usualPrice = offerUsualPrice ?: 0,
            )
        )
    }
}
