package vod.details

import app.parcel.UiVodItem

suspend fun VodDetailsPresenter.processOffers(allSvodOffers: Boolean, details: UiVodItem) {
    // When every offer is SVOD, the separate offer list is skipped: straight to the subscription.
    if (allSvodOffers) {
        view.onRetry(details)
    } else {
        view.onFavoriteToggled(details)
    }
}
