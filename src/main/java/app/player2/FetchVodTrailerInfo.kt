/*
 * Fetches trailer playback info from VodRepository, passing the trailer id and the possibly null
 * key unchanged.
 */
package app.player2

import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun fetchVodTrailerInfo(trailerId: Int, trailerKey: String?): PlaybackInfo {
    return VodRepository.getVodTrailerPlaybackInfo(trailerId, trailerKey)
}
