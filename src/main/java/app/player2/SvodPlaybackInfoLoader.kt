/*
 * Loads subscription playback info for an offer and hands it to the presenter. The fetch runs on
 * the presenter's IO dispatcher. applyPlaybackInfo and error reporting run in the caller's context
 * after the fetch returns.
 */
package app.player2

import app.tv.model.MediaItem
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.VodOffer

class SvodPlaybackInfoLoader(
    private val presenter: PlaybackPlayerPresenter,
    private val listener: MediaItem?,
    private val offer: VodOffer,
    private val profile: String,
    private val pin: String,
) {
    suspend fun load() {
        try {
            val playbackInfo = withContext(presenter.ioDispatcher) {
                SvodPlaybackInfoFetcher(offer, profile, pin).fetch()
            }
            presenter.applyPlaybackInfo(playbackInfo, listener)
        } catch (e: ApiException) {
            presenter.view.onApiError(e)
        }
    }

    class SvodPlaybackInfoFetcher(
        private val offer: VodOffer,
        private val profile: String,
        private val pin: String,
    ) {
        suspend fun fetch(): PlaybackInfo = UserRepository.getSvodPlaybackInfo(offer.id, profile, pin)
    }
}
