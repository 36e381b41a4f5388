/*
 * Builds player state for the programme airing on a channel at a timestamp and the one following
 * it, or returns null when the channel is unknown.
 */
package app.player2

import app.text.getCurrentProgramAt
import app.text.getNextProgramAt
import net.soldenia.core.services.ChannelEpgService

internal suspend fun LivePlayerPresenter.nextProgramAtTime(
    channelId: Int,
    timestamp: Long
): PlayerStreamData? {
    val (channelData, programs) = ChannelEpgService.getChannelPrograms(channelNumber = channelId)

    if (channelData == null) return null

    val currentProgram = programs?.let { getCurrentProgramAt(it, timestamp) }
    // The next programme is looked up from the current one's end time, so it is null whenever no
    // current programme is found.
    val nextProgram = currentProgram?.end?.let {
        programs?.getNextProgramAt(it.toLong(), channelData.id)
    }

    return createPlayerState(channelId, channelData, currentProgram, nextProgram)
}
