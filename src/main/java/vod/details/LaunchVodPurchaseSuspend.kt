/*
 * Gathers every offer of an item, reloading the content first when the item has no offer groups.
 * It then reports on the main dispatcher: an error when no offers exist, otherwise processOffers
 * with whether all offers are SVOD.
 */
package vod.details

import app.parcel.UiVodItem
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.VodOfferType
import util.bitstream.Logger

suspend fun VodDetailsPresenter.launchVodPurchase(details: UiVodItem) {
    // Reload the content when no offer groups are known yet
    val vodItem = if (details.orderedOfferGroups.isNullOrEmpty()) {
        fetchVodData(fetchVodContent(details.contentId))
    } else {
        details
    }

    val offers = vodItem.orderedOfferGroups?.flatMap { it.offers } ?: emptyList()
    if (offers.isEmpty()) {
        Logger.warn("VodDetailsPresenter", "[processOffers] no offers for: $vodItem")
        withContext(mainDispatcher) {
            fetchOffersError()
        }
    } else {
        val svod = offers.count { it.type == VodOfferType.SVOD }
        // For example, 3 SVOD offers out of 3 give true, while 2 out of 3 give false.
        val svod2 = svod == offers.size
        withContext(mainDispatcher) {
            processOffers(svod2, vodItem)
        }
    }
}
