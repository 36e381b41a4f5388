/*
 * Responds to a deeplink that cannot be processed by only calling the view's onLoading.
 */
package app.player2

internal suspend fun PlaybackPlayerPresenter.onCannotProcessDeeplink() {
    view.onLoading()
}
