/*
 * Takes offer and service details from the launching intent, needs an offer id and a service id,
 * and turns away callers on API levels below 28 or with no calling package. When those checks
 * pass, it hands every detail, together with the calling package, to the presenter's
 * checkAuthorization inside a coroutine launched through the presenter. The presenter and this
 * activity are tied together, and the purchase outcome comes back through the view callbacks. A
 * deeplink purchase adds a code fragment to the container. Each error path shows a toast and sets
 * a cancelled result.
 */
package net.soldenia.androidtv.ui.purchase

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import app.purchase2.UIDeeplinkPurchaseData
import app.ui.base.BasePresenterActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import player.purchase.PlayerPurchaseCodeFragment
import util.bitstream.Logger

class PartnerPurchaseCodeActivity :
    BasePresenterActivity<PartnerPurchaseCodePresenter>(), PartnerPurchaseView {

    /**
     * Built once when the activity is constructed, with this activity passed in; createPresenter
     * hands back this same instance instead of making a new one.
     */
    private val presenter = PartnerPurchaseCodePresenter(this)

    override fun createPresenter() = presenter

    /**
     * The purchase reaches the fragment as a parcelable argument under DEEPLINK_PURCHASE_ARG; add
     * stacks it on top of anything already in the container.
     */
    override fun showDeeplinkPurchase(purchase: UIDeeplinkPurchaseData) {
        supportFragmentManager.beginTransaction().add(
            R.id.purchase_code_container, PlayerPurchaseCodeFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("DEEPLINK_PURCHASE_ARG", purchase)
                }
            }
        ).commit()
    }

    override fun showError(@StringRes error: Int) {
        Logger.toast(this, error)
        // Only the result is set and the activity is not finished, so the caller receives the
        // cancellation whenever the activity closes.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_code)
        val intent = this.intent
        // The caller is identified by the package that started this activity for a result
        val callerPackage = this.callingPackage

        // A failed as? cast yields null, so an extra stored under another type, such as a Long, is
        // treated the same as a missing one.
        val offerId = intent.extras?.get("OFFER_ID") as? Int
        if (offerId == null) {
            Log.e("PartnerPurchaseCodePresenter", "Offer id is mandatory")
            presenter.view.showError(R.string.error_partner_subscription_offer_id_mandatory)
            return
        }
        val serviceId = intent.extras?.get("SERVICE_ID") as? String
        if (serviceId == null) {
            Log.e("PartnerPurchaseCodePresenter", "Service id is mandatory")
            presenter.view.showError(R.string.error_partner_subscription_service_id_mandatory)
            return
        }
        // These four extras are optional and are passed on as null when absent.
        val serviceTitle = intent.extras?.get("SERVICE_TITLE") as? String
        val offerDescription = intent.extras?.get("OFFER_DESCRIPTION") as? String
        val servicePrice = intent.extras?.get("SERVICE_PRICE") as? String
        val offerUsualPrice = intent.extras?.get("OFFER_USUAL_PRICE") as? Int

        // The branches are tried in order, so the API level is checked before the caller package.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                Log.e(
                    "PartnerPurchaseCodePresenter",
                    "checkAuthorization: unhandled Android version prior to API 28"
                )
                presenter.view.showUnauthorizedError()
            }
            callerPackage == null -> {
                Log.e("PartnerPurchaseCodePresenter", "checkAuthorization: caller package name is null")
                presenter.view.showUnauthorizedError()
            }
            else -> presenter.launch {
                presenter.checkAuthorization(
                    this@PartnerPurchaseCodeActivity,
                    serviceId,
                    callerPackage,
                    serviceTitle,
                    servicePrice,
                    offerDescription,
                    offerId,
                    offerUsualPrice
                )
            }
        }
    }

    override fun showUnauthorizedError() {
        Logger.toast(this, R.string.error_partner_subscription_unauthorized)
        setResult(Activity.RESULT_CANCELED)
    }
}
