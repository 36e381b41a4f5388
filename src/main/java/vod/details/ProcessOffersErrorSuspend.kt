/*
 * Shows the generic error message on the presenter's view.
 */
package vod.details

import net.soldenia.androidtv.storf.R

suspend fun VodDetailsPresenter.fetchOffersError() {
    view.onError(R.string.error_generic)
}
