/*
 * Builds a UiVodItem from a repository VodItem's pictures and provider-mapped vod data. When the
 * presenter has a vodId, it narrows providers and offers to that one provider.
 */
package vod.details

import android.util.Log
import app.parcel.UiVodItem
import app.text.mapVodProviders
import net.soldenia.core.repository.model.VodItem

suspend fun VodDetailsPresenter.fetchVodData(vodItem: VodItem): UiVodItem {
    val pictures = vodItem.pictures
    val vod = vodItem.vod?.mapVodProviders()
    var uiVodItem = UiVodItem(pictures, vod)
    // Without a vodId, the item is returned unfiltered.
    if (vodId != null) {
        val providers = uiVodItem.providers
        Log.d("VodDetailsPresenter", "API providers = $providers")
        // Keeps only providers whose id equals vodId; a null provider list stays null.
        val filter = providers?.filter {
            it.id == vodId
        }
        // For example, groups A{p1,p2} and B{p2} with vodId p1 become A{p1}, and B is dropped.
        val offerGroups = uiVodItem.orderedOfferGroups
        // Keep only the offers of the selected provider and drop the groups left empty
        uiVodItem = uiVodItem.copy(
                providers = filter,
                orderedOfferGroups = offerGroups?.map { group -> group.copy(offers = group.offers.filter { it.providerId == vodId }) }?.filter { it.offers.isNotEmpty() }
        )
        Log.d("VodDetailsPresenter", "API providers filter = $filter")
    }
    return uiVodItem
}
