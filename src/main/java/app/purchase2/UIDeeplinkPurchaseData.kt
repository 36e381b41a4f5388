/*
 * Holds a purchase offer's title, texts, service, offer id and prices as a Parcelable, so it can
 * travel in an Intent or Bundle.
 */
package app.purchase2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UIDeeplinkPurchaseData(
    val title: String,
    val subtitle: String?,
    val description: String,
    val serviceId: String,
    val offerId: Int,
    val servicePrice: String,
    val usualPrice: Int,
) : Parcelable
