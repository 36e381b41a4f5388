/*
 * Loads record playback info on ioDispatcher, then applies it with the media item back in the
 * caller's context. Only ApiException is caught and sent to the view; other exceptions propagate.
 */
package app.player2

import net.soldenia.core.repository.ApiException
import app.tv.model.MediaItem
import kotlinx.coroutines.withContext

/**
 * Fetches PlaybackInfo for record that is ready to be played
 */
internal suspend fun PlaybackPlayerPresenter.loadPlaylistForRecordId(
    mediaItem: MediaItem?,
    recordId: String,
    channelId: String,
    sessionId: String,
) {
    try {
        val info = withContext(ioDispatcher) {
            fetchRecordPlaybackInfo(recordId, channelId, sessionId)
        }
        applyPlaybackInfo(info, mediaItem)
    } catch (exception: ApiException) {
        view.onApiError(exception)
    }
}
