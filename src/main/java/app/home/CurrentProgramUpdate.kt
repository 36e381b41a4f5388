/*
 * Fetches a channel's current EPG program on the IO dispatcher, then passes the callback a copy of
 * the channel with that program's image, title, subtitle and start and end times, on the main
 * dispatcher.
 */
package app.home

import android.util.Log
import app.text.getCurrentProgram
import kotlinx.coroutines.withContext
import live.LiveData
import net.soldenia.core.services.ChannelEpgService
import java.util.Date

class CurrentProgramUpdate(
    private val presenter: HomePresenter,
    private val channel: LiveData,
    private val callback: (LiveData) -> Unit
) {
    suspend operator fun invoke() {
        val program = withContext(presenter.ioDispatcher) {
            ChannelEpgService.getPrograms(channel.channelId)?.getCurrentProgram()
        }
        // Without a current program the error is logged and the callback never runs.
        if (program == null) {
            Log.e("HomePresenter", "getCurrentProgram: could not get the current program for channel ID " + channel.channelId)
            return
        }
        // The background falls back from the program image to the channel placeholder to an empty
        // string; start and end are seconds, so 90 becomes Date(90000 ms).
        val updatedChannel = channel.copy(
            backgroundUrl = program.hugeImg ?: (ChannelEpgService.getChannel(channel.channelId)?.placeholder?.huge ?: ""),
            title = program.title.orEmpty(),
            subtitle = program.subtitle,
            liveProgressRingData = channel.liveProgressRingData?.copy(
                start = program.start?.let { Date(it * 1000L) },
                end = program.end?.let { Date(it * 1000L) }
            )
        )
        withContext(presenter.mainDispatcher) { callback(updatedChannel) }
    }
}
