/*
 * Hands the VOD item straight to the view to start its purchase.
 */
package app.player2

import app.parcel.UiVodItem

internal fun PlaybackPlayerPresenter.vodPurchaseIdCoroutine(item: UiVodItem) {
    view.onPurchase(item)
}
