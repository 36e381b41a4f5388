/*
 * Receives progress-ring data, which may be null, API errors and the playback data source from a
 * player.
 */
package app.content

import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerDataSource
import liveprogress.LiveProgressRingData

interface PlayerListener {
    fun onStreamInfo(ringData: LiveProgressRingData?)
    fun onApiError(apiException: ApiException)
    fun onPlaybackDataSource(dataSource: PlayerDataSource.PlaybackDataSource)
}
