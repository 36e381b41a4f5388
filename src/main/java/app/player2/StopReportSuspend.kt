/*
 * Tells the repository that the playback with the given play id has stopped.
 */
package app.player2

import net.soldenia.core.repository.CanalRepository

suspend fun stopReportSuspend(playId: String) {
    CanalRepository.playStop(playId)
}
