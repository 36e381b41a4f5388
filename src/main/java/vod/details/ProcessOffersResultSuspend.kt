package vod.details

import app.parcel.UiVodItem

suspend fun VodDetailsPresenter.processOffers(allSvodOffers: Boolean, details: UiVodItem) {
    // When every offer is SVOD, the separate offer list is skipped.
    if (allSvodOffers) {
        view.onAllOffersSvod(details)
    } else {
        view.showOffers(details)
    }
}
