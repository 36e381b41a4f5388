package app.player2

import android.util.Log
import app.text.getNextProgramAt
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

/** Loads the last program ending before the given start date, with the program that follows it, and shows them. */
suspend fun LivePlayerPresenter.requestSeekPreviousProgram(
    channelNumber: Int,
    nextProgramStartDate: Long,
) {
    // Both the channel number and the millisecond start date are logged before the lookup.
    Log.i(
        "LivePlayerPresenter",
        "requestPreviousProgram with channelNumber $channelNumber & nextProgramStartDate $nextProgramStartDate"
    )
    val (channel, channelPrograms) = ChannelEpgService.getChannelPrograms(channelNumber = channelNumber)
    // Without a channel nothing is shown, but a null program list still reaches the view with no
    // programs.
    if (channel == null) return

    // Program ends are in seconds, the start date in milliseconds
    val currentProgram = channelPrograms?.lastOrNull { it.end?.let { end -> end <= nextProgramStartDate / 1000 } ?: false }
    // The following program is looked up at the current program's end, e.g. a 90_500 ms start date
    // keeps programs ending by 90 s. It stays null when no program qualifies or its end is
    // unknown.
    val nextProgramOfTheCurrentProgram = currentProgram?.end?.let {
        channelPrograms?.getNextProgramAt(it, null)
    }

    // Only the view update moves to the main dispatcher.
    withContext(mainDispatcher) {
        view.onChannelUnavailable(
            createPlayerState(

                channelNumber,
                channel,
                currentProgram,
                nextProgramOfTheCurrentProgram
            )
        )
    }
}
