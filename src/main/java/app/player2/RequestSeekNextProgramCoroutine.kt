/*
 * Fetches programs for a channel from the given end time and passes a non-null result to
 * view.onChannelUnavailable on mainDispatcher. Its log line uses the requestNextProgram message
 * text.
 */
package app.player2

import android.util.Log
import kotlinx.coroutines.withContext

suspend fun LivePlayerPresenter.requestSeekNextProgram(channelNumber: Int, previousProgramEndDate: Long) {
    Log.i(
        "LivePlayerPresenter",
        "requestNextProgram with channelNumber $channelNumber & previousProgramEndDate $previousProgramEndDate",
    )
    fetchPrograms(channelNumber, previousProgramEndDate)?.let {
        withContext(mainDispatcher) {
            view.onChannelUnavailable(it)
        }
    }
}
