/*
 * Callbacks that a player screen implements. The presenter uses them to push loading state, stream
 * data, stream URLs, playback info, thumbnails, API errors, messages and purchase requests, and to
 * close the screen.
 */
package app.player2

import android.graphics.Bitmap
import app.parcel.UiVodItem
import app.tv.model.MediaItem
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo

interface PlaybackPlayerView {
    fun onLoading()
    fun onDataReady(data: PlayerStreamData)
    fun onStreamUrl(
        streamUrl: String
    )
    fun onPlaybackInfo(
        playbackInfo: PlaybackInfo,
        streamData: PlayerStreamData?
    )
    fun onThumbnails(thumbnails: List<Pair<Long, Bitmap>>)
    fun onApiError(exception: ApiException)
    fun showError(item: MediaItem)
    fun showMessage(message: String)
    fun finish()
    fun onPurchase(uiVodItem: UiVodItem)
}
