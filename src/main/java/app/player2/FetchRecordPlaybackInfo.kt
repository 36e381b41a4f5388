/*
 * Fetches record playback info by passing the record, channel and session ids unchanged to
 * UserRepository.
 */
package app.player2

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackInfo

internal suspend fun fetchRecordPlaybackInfo(
    recordId: String,
    channelId: String,
    sessionId: String,
): PlaybackInfo {
    return UserRepository.getRecordPlaybackInfo(recordId, channelId, sessionId)
}
