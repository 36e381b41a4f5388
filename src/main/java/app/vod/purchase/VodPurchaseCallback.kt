/*
 * Lets presenters drive a purchase screen: start a purchase for an item, offer and provider, show
 * a string-resource error, or show subscription details.
 */
package app.vod.purchase

import androidx.annotation.StringRes
import app.parcel.SubscriptionInfo
import app.parcel.UiVodItem
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer

interface VodPurchaseCallback {
  fun onPurchaseRequested(vodItem: UiVodItem, vodOffer: VodOffer, provider: Provider)
  fun onError(@StringRes messageRes: Int)
  fun onSubscriptionInfo(info: SubscriptionInfo)
}
