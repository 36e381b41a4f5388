/*
 * Fetches trailer playback info on ioDispatcher and applies it with the media item. Only
 * ApiException is caught and reported to the view.
 */
package app.player2

import net.soldenia.core.repository.ApiException
import app.tv.model.MediaItem
import kotlinx.coroutines.withContext

/**
 * Fetches PlaybackInfo for VOD trailer
 */
internal suspend fun PlaybackPlayerPresenter.loadPlaybackInfoFromVodTrailerId(
    mediaItem: MediaItem?,
    trailerId: Int,
    trailerKey: String?,
) {
    try {
        val info = withContext(ioDispatcher) {
            fetchVodTrailerInfo(trailerId, trailerKey)
        }
        applyPlaybackInfo(info, mediaItem)
    } catch (exception: ApiException) {
        view.onApiError(exception)
    }
}
