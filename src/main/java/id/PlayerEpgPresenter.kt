/*
 * Fetches a six-hour EPG window and the channel details for one channel, turns the window's
 * entries into PlayerChannelData rows and merges them into an accumulated list. The fetch runs on
 * the IO dispatcher and the mapping on the default one. Only the merge and the listener call
 * happen on the main dispatcher. lastRequestedStart drops repeat calls with the same start, and
 * lastEnd records where the fetched window ends, so a caller can ask for the following window
 * next.
 */
package id

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import app.player.PlayerChannelData
import presenter.BasePresenter
import app.text.isOnAir
import util.bitstream.formatTime
import util.bitstream.toDate
import util.bitstream.formatTime

class PlayerEpgPresenter(
    private val listener: ProgramListListener,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    var channelId: String? = null
    /**
     * Start of the most recent request, kept to drop duplicates.
     */
    var lastRequestedStart: Long? = null
    /**
     * End of the last fetched window, read by RequestMoreProgramsAction as the next start.
     */
    var lastEnd: Int? = null
    /**
     * Every program loaded so far, with no two sharing a playerId.
     */
    var programs: List<PlayerChannelData> = emptyList()

    fun requestNextPrograms(context: Context, channelId: String, start: Long) {
        // E.g. two calls with start 1000 in a row: the second only logs and returns.
        if (lastRequestedStart != null && lastRequestedStart == start) {
            Log.i("PlayerEpgPresenter", "requestNextPrograms with same start as current $start")
            return
        }
        // Recorded before the fetch, so a fetch that yields nulls still blocks a retry with the
        // same start.
        lastRequestedStart = start
        launch(defaultDispatcher) {
            val timeChannelEpg = withContext(ioDispatcher) {
                ChannelEpgService.getSixHoursEPG(channelId, start) to ChannelEpgService.getChannel(channelId)
            }
            val (timeChannel, channel) = timeChannelEpg
            // If either lookup is null, no rows are emitted and lastEnd stays unchanged.
            if (timeChannel == null || channel == null) {
                return@launch
            }
            timeChannel.entries?.let { programs ->
                val newPrograms = mutableListOf<PlayerChannelData>()
                // End of the last skipped entry; the program starting then gets the remaining time
                var previousEnd: Long? = null
                programs.forEach {
                    val live = it.live
                    // Entries for which isOnAir is true, and those without live data, become no
                    // row and only update previousEnd.
                    if (live != null && !live.isOnAir()) {
                        val dateStart = live.start?.toDate()
                        val dateEnd = live.end?.toDate()
                        // Whole seconds from now until the start, in ms: a start 1800 s away gives
                        // 1,800,000 ms, shown below as 30 minutes; a start already past gives a
                        // negative value.
                        val remainingMs = if (dateStart != null && dateEnd != null) {
                            val now = System.currentTimeMillis() / 1000
                            (dateStart.time / 1000 - now) * 1000
                        } else 0L
                        // Only the entry starting exactly when the last skipped entry ended gets
                        // the minutes suffix.
                        val remainingString = if (live.start == previousEnd) "   (${
                            context.getString(
                                R.string.minutes_remaining_before_format,
                                remainingMs / (60 * 1000)
                            )
                        })" else ""
                        // Without both dates the timing text is empty.
                        val timeLeft =
                            if (dateStart != null && dateEnd != null) "${(dateStart.time / 1000).formatTime()} > ${(dateEnd.time / 1000).formatTime()}$remainingString".trim() else ""
                        // The preview falls back from the entry picture to the channel
                        // placeholder, then to an empty string.
                        newPrograms.add(
                            PlayerChannelData(
                                playerId = live.id,
                                channelId = channel.id,
                                title = live.title,
                                subtitle = live.subTitle,
                                channelNumber = null,
                                timing = timeLeft,
                                urlLogo = channel.iconLight,
                                channelName = channel.name,
                                urlPreview = it.pictures?.main ?: channel.placeholder?.main ?: "",
                                playerSourceUrl = null,
                                liveProgressRingData = LiveProgressRingData(
                                    start = dateStart,
                                    end = dateEnd,
                                    logoUrl = channel.iconLight,
                                    imageSize = VideoHeight.H88,
                                    ringColor = channel.color
                                ),
                                channelAccess = channel.access
                            )
                        )
                    } else {
                        // A skipped entry without live data resets previousEnd to null.
                        previousEnd = live?.end
                    }
                }
                withContext(mainDispatcher) {
                    // distinctBy keeps the first occurrence, so a program already held wins over a
                    // newly fetched one with the same playerId; the listener always receives the
                    // whole merged list.
                    this@PlayerEpgPresenter.programs = (this@PlayerEpgPresenter.programs + newPrograms).distinctBy { it.playerId }
                    listener.onProgramsLoaded(this@PlayerEpgPresenter.programs)
                }
            }
            // Reached only after the main-thread merge completes, and also when entries is null.
            timeChannel.end?.let { lastEnd = it.toInt() }
        }
    }
}
