package app.vod.purchase

import net.soldenia.core.repository.model.VodOffer

/**
 * When an offer is selected by the user, update the fragment argument with the current offer
 */
internal class OfferSelectedCallback(
    private val fragment: VodPurchaseValidationFragment
) : (VodOffer) -> Unit {
    /**
     * With no arguments bundle the offer is dropped; a later selection overwrites it.
     */
    override fun invoke(offer: VodOffer) {
        fragment.apply { arguments = arguments?.apply { putParcelable("CURRENT_OFFER_ARG", offer) } }
    }
}
