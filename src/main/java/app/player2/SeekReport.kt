package app.player2

import net.soldenia.core.repository.CanalRepository

/** Reports a seek, then the resumed play, to the Canal repository. */
suspend fun seekReport(
programId: String, seekPositionMs: Long) {
    // Seek is always reported before play.
    CanalRepository.playSeek(programId)
    // Example: now 10_000 ms minus position 4_000 ms gives 6_000.
    val seekArrivalMs = System.currentTimeMillis() - seekPositionMs
    CanalRepository.playPlay(programId, seekArrivalMs)
}
