package app.player2

import net.soldenia.core.repository.CanalRepository

/**
 * Report we are now playing a video
 */
suspend fun playReport(
    sessionId: String,
    positionMillis: Long?,
) {
    // A null position falls back to current epoch milliseconds, as in pausePlayReport.
    val position = positionMillis ?: System.currentTimeMillis()
    CanalRepository.playPlay(sessionId, position)
}
