/*
 * Looks up a subscription offer for a VOD item and passes it, with its provider, to the
 * presenter's view. Both lookups run on the presenter's dispatcher, and any miss reports a generic
 * error to the view and stops.
 */
package app.vod.purchase

import app.parcel.UiVodItem
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.VodProviderService
import util.bitstream.Logger

private const val TAG = "VodSubscriptionPresenter"

class RequestOfferCoroutine(private val presenter: VodSubscriptionPresenter, private val vodItem: UiVodItem) {
    suspend fun requestOffer() {
        val subscriptionOffer = withContext(presenter.defaultDispatcher) {
            // Flattens every offer group, keeps only SVOD offers and picks the one with the
            // highest format quality. Null or empty groups give null.
            vodItem.orderedOfferGroups
                .orEmpty()
                .flatMap { offers -> offers.offers }
                .filter { it.type == VodOfferType.SVOD }
                .maxByOrNull { it.format.quality }
        }

        if (subscriptionOffer == null) {
            Logger.error(TAG, "[requestOffer] could not find a SVOD offer in vod item: $vodItem", null)
            presenter.view.onError(R.string.error_generic)
            return
        }

        val offerProvider = withContext(presenter.defaultDispatcher) {
            // A null providerId skips the lookup, so the check below treats it as a missing
            // provider.
            subscriptionOffer.providerId?.let { VodProviderService.getVodProviderById(it) }
        }

        if (offerProvider == null) {
            Logger.error(TAG, "[requestData] could not find provider with id: ${subscriptionOffer.providerId}", null)
            presenter.view.onError(R.string.error_generic)
            return
        }

        presenter.view.onPurchaseRequested(vodItem, subscriptionOffer, offerProvider)
    }
}
