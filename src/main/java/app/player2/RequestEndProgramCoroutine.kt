/*
 * Estimates when the current program ended from the player's stream info and fetches the programs
 * after it. Any result goes to view.onChannelRemoved on mainDispatcher.
 */
package app.player2

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerManager

suspend fun LivePlayerPresenter.requestDataForEndProgram(channelNumber: Int) {
    val now = System.currentTimeMillis()
    val streamInfos = PlayerManager.getCurrentStreamInfos()
    // The stream span is subtracted from now. For example, now 1,000,000 with infos (400,000,
    // 700,000) gives 700,000.
    val previousProgramEndDate = now - (streamInfos.second - streamInfos.first)
    Log.i(
        "LivePlayerPresenter",
        "requestProgramForTimer with channelNumber $channelNumber & previousProgramEndDate $previousProgramEndDate",
    )
    // 10,000 is added before fetching, and a null result skips the view.
    fetchPrograms(channelNumber, previousProgramEndDate + 10_000)?.let {
        withContext(mainDispatcher) {
            view.onChannelRemoved(it)
        }
    }
}
