/*
 * Loads playback info for a purchase id and hands it to the presenter. The repository call runs on
 * the presenter's IO dispatcher. The result is applied, or the failure reported, back in the
 * caller's context.
 */
package app.player2

import app.tv.model.MediaItem
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo

class VodPurchasePlaybackInfoLoader(
    private val presenter: PlaybackPlayerPresenter,
    private val listener: MediaItem?,
    private val purchaseId: String,
    private val profile: String,
    private val pin: String,
) {
    suspend fun load() {
        try {
            val playbackInfo = withContext(presenter.ioDispatcher) {
                VodPurchasePlaybackInfoFetcher(purchaseId, profile, pin).fetch()
            }
            presenter.applyPlaybackInfo(playbackInfo, listener)
        } catch (e: ApiException) {
            presenter.view.onApiError(e)
        }
    }

    class VodPurchasePlaybackInfoFetcher(
        private val purchaseId: String,
        private val profile: String,
        private val pin: String,
    ) {
        suspend fun fetch(): PlaybackInfo = UserRepository.getVodPlaybackInfo(purchaseId, profile, pin)
    }
}
