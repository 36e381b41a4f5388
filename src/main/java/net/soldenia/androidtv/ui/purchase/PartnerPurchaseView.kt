package net.soldenia.androidtv.ui.purchase

import androidx.annotation.StringRes
import app.purchase2.UIDeeplinkPurchaseData

/** The purchase code screen that a partner app opens for one of its services. */
interface PartnerPurchaseView {
    fun showDeeplinkPurchase(purchase: UIDeeplinkPurchaseData)

    fun showError(@StringRes error: Int)

    fun showUnauthorizedError()
}
