/*
 * Sends a playback position to the user repository as a fraction of the duration scaled to 10000.
 * The send runs on the presenter's IO dispatcher, and API failures are only logged.
 */
package app.player2

import kotlinx.coroutines.withContext
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.ApiException
import util.bitstream.Logger

class PlaybackPositionSender(
    private val positionMillis: Long,
    private val durationMillis: Long,
    private val playerType: PlaybackPlayerType,
    private val presenter: PlaybackPlayerPresenter,
    private val programId: String,
) {
    suspend fun run() {
        // get the current normalized position
        val position = (positionMillis.toFloat() / durationMillis * 10000f).toInt()

        // Player types with no position type mapping return here without sending anything.
        val positionType = playerType.toPlaybackPositionType() ?: return

        try {
            withContext(presenter.ioDispatcher) {
                presenter.userRepository.value.sendPlaybackPosition(
                    positionType,
                    position,
                    programId
                )
            }
        } catch (e: ApiException) {
            // Only ApiException is caught, so any other exception from the send still reaches the
            // caller.
            Logger.error(
                "PlaybackPlayerPresenter",
                "Cannot send playback position type $positionType, programId $programId, position $position",
                e
            )
        }
    }
}
