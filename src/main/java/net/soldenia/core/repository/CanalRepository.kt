/*
 * Sends the partner channels' playback reports: each public call passes its act and id to one
 * private helper, plus a position for play and pause.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

/** Playback reports of the partner channels; a failed report is only logged. */
object CanalRepository : BaseRepository() {
    private suspend fun report(act: String, id: String, position: Long? = null) {
        // The envelope safeApiCall returns is dropped, so a refused or failed report never reaches
        // the caller.
        safeApiCall(
            { RetrofitClient.authInstance.create(UserApi::class.java).canalReport(act, id, position) },
            "Error CanalRepository $act($id)"
        )
    }

    suspend fun playStart(reportId: String) = report("start", reportId)

    suspend fun playPlay(sessionId: String, position: Long) = report("play", sessionId, position)

    suspend fun playPause(sessionId: String, position: Long) = report("pause", sessionId, position)

    suspend fun playSeek(programId: String) = report("seek", programId)

    suspend fun playStop(playId: String) = report("stop", playId)
}
