/*
 * Sends one-off commerce, login, search and content-selection events straight to the analytics
 * instance of the default Firebase app, which must already be initialized. Each method looks up
 * that instance, fills a Bundle with the event's parameters and logs it at once. Nothing is kept
 * between calls, and no method depends on another.
 */
package net.soldenia.core.services.player.googleanalytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

object GAEventHelper {

    fun onBeginCheckoutEvent(
        price: Long,
        transactionId: String?,
        itemId: String?,
        itemName: String?,
        affiliation: String?
    ) {
        // The price is divided by 100 as a float and sent as text, so 1299 becomes "12.99"; the
        // same string is used for both the event value and the item price.
        val formatedPrice = (price / 100f).toString()
        // The analytics instance of the default Firebase app
        val analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        analytics.logEvent("begin_checkout",
                    Bundle().apply {
                        putString("currency", "EUR")
                        // Kotlin's toString on a null id yields the text "null", so this parameter
                        // is always present.
                        putString("transaction_id", transactionId.toString())
                        putString("value", formatedPrice)
                        // The single item is sent as a one-element array of Bundles with its
                        // currency fixed to "EUR", matching the top-level currency.
                        putParcelableArray("items", arrayOf(bundleOf(
                            "item_id" to itemId,
                            "item_name" to itemName,
                            "currency" to "EUR",
                            "price" to formatedPrice,
                            "affiliation" to affiliation
                        )))
                    })

    }

    fun onLoginEvent(method: String) {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(
            FirebaseAnalytics.Event.LOGIN,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, method)
            })
    }

    fun onPurchaseEvent(
        price: Long,
        transactionId: String?,
        itemId: String?,
        itemName: String?,
        affiliation: String?
    ) {
        // Builds the same parameter layout as onBeginCheckoutEvent, differing only in the event
        // name.
        val formatedPrice = (price / 100f).toString()
        // The analytics instance of the default Firebase app
        val analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        analytics.logEvent("purchase",
            Bundle().apply {
                putString("currency", "EUR")
                putString("transaction_id", transactionId.toString())
                putString("value", formatedPrice)
                putParcelableArray("items", arrayOf(bundleOf(
                    "item_id" to itemId,
                    "item_name" to itemName,
                    "currency" to "EUR",
                    "price" to formatedPrice,
                    "affiliation" to affiliation
                )))
            })
    }

    fun onSearchEvent(key: String) {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(
            FirebaseAnalytics.Event.SEARCH,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, key)
            })
    }

    /**
     * Sends the content type, and sends the given id under the standard item-id parameter.
     */
    fun onSelectContentEvent(contentType: String, id: String) {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                putString(FirebaseAnalytics.Param.ITEM_ID, id)
            })
    }

}
