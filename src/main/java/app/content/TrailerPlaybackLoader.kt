/*
 * Fetches a content's trailer playback info on the IO dispatcher, then passes its media URL to the
 * repository as a VOD DASH source on the main dispatcher.
 */
package app.content

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.player.PlayerDataSource

class TrailerPlaybackLoader(
    private val presenter: CategoryPreviewPresenter,
    private val contentId: Int,
) {
    suspend fun load() {
        try {
            val playbackInfo = withContext(presenter.ioDispatcher) {
                VodRepository.getVodTrailerPlaybackInfo(contentId)
            }

            withContext(presenter.mainDispatcher) {
                presenter.repository.onPlaybackDataSource(
                    PlayerDataSource.PlaybackDataSource(
                        dashUrl = playbackInfo.mediaUrl,
                        format = Format.VOD,
                    )
                )
            }
        } catch (e: ApiException) {
            // Only ApiException is caught and reported; any other exception leaves without a
            // repository callback.
            withContext(presenter.mainDispatcher) { presenter.repository.onApiError(e) }
        }
    }
}
