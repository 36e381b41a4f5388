/*
 * Fetches programs for a channel from the given end time. A non-null result goes to
 * view.onChannelSelected on mainDispatcher, together with restartPlayback.
 */
package app.player2

import android.util.Log
import kotlinx.coroutines.withContext

suspend fun LivePlayerPresenter.requestNextProgram(channelNumber: Int, previousProgramEndDate: Long, restartPlayback: Boolean) {
    Log.i(
        "LivePlayerPresenter",
        "requestNextProgram with channelNumber $channelNumber & previousProgramEndDate $previousProgramEndDate",
    )
    fetchPrograms(channelNumber, previousProgramEndDate)?.let {
        withContext(mainDispatcher) {
            view.onChannelSelected(it, restartPlayback)
        }
    }
}
