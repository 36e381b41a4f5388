/*
 * Reports a pause for the session to CanalRepository, replacing a null position with the current
 * wall-clock millis.
 */
package app.player2

import net.soldenia.core.repository.CanalRepository

/**
 * Report we have paused playback
 */
suspend fun pausePlayReport(
    sessionId: String,
    positionMillis: Long?,
) {
    val position = positionMillis ?: System.currentTimeMillis()
    CanalRepository.playPause(sessionId, position)
}
