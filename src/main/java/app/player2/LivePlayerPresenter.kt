/*
 * Turns channel and EPG data into the state objects a live TV player screen shows, and sends them
 * to the view listener. Each builder reads from ChannelEpgService on the default dispatcher and
 * hands its result to the view on the main dispatcher. Three job fields hold the debounce, promo
 * and report tasks so that a reset or a new request can cancel them. The flag canalIntentEnabled
 * is cleared on every reset and is read by resolveIntent when a stream state is built. The
 * companion works out which menu actions are shown and how available each one is.
 */
package app.player2

import android.content.Context
import android.util.Log
import app.player.PlayerChannelData
import app.player2.PlayerStreamData.ActionsAvailability
import app.player2.PlayerStreamData.ActionsToShow
import app.player2.PlayerStreamData.AvailabilityState
import app.text.getCurrentProgram
import app.text.getNextProgram
import formatting.formatChannelNumber
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.CanalRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.PlayerManager
import playback.PromosState
import playback.VideoHeight
import presenter.BasePresenter
import util.bitstream.Logger

/**
 * The three dispatchers are constructor parameters, so a caller can swap in other dispatchers;
 * every coroutine here runs on one of them.
 */
class LivePlayerPresenter(
        val view: PlayerEventListener,
        val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    /**
     * Only CHANNEL-type channels read this flag, in resolveIntent; resetPlayback sets it back to
     * false before any new data is requested.
     */
    var canalIntentEnabled = false

    /**
     * Timer job of the pending promo refresh; triggerNextPromo replaces it.
     */
    private var promoJob: Job? = null
    /**
     * Debounce job of requestMoreData; a new call cancels the pending one.
     */
    private var moreDataJob: Job? = null
    var reportJob: Job? = null

    fun createPlayerState(
            channelNumber: Int,
            channel: ChannelData,
            currentProgram: ProgramData?,
            nextProgram: ProgramData?
    ): PlayerStreamData {
        // This is the header line, for example "<formatted number> - <channel name>".
        val infoLine1 = "${formatChannelNumber(channelNumber)} - ${channel.name}"

        // Program bounds are given in seconds
        val start = Date((currentProgram?.start ?: 0L) * 1000)
        // With no current program, both bounds become the epoch (0 ms), so the ring gets valid but
        // meaningless dates rather than nulls.
        val end = Date((currentProgram?.end ?: 0L) * 1000)
        val ringData = LiveProgressRingData(
                start = start,
                end = end,
                logoUrl = channel.iconLight,
                ringColor = channel.color,
                imageSize = VideoHeight.H88
        )

        val currentTitleText = currentProgram?.title
        val currentTitleId = currentProgram?.diffusionId

        val currentSeasonText = currentProgram?.subtitle

        // Prefers the short description and falls back to the full one only when the short one is
        // null.
        val currentSynopsisText = currentProgram?.shortDescription ?: currentProgram?.description

        val currentDurationSeconds = currentProgram?.durationSeconds

        val currentGenreText = currentProgram?.genre

        // An empty casting collection becomes null, so no blank casting row is shown; otherwise
        // its toString() text is used.
        val currentCastingText = currentProgram?.casting?.takeIf { it.isNotEmpty() }?.toString()

        val currentRatingText = currentProgram?.parentalRating

        // Holds the "live" string resource only when a current program exists, and null otherwise.
        val replayAvailabilityText = currentProgram?.let {
            listOf(R.string.live)
        }

        val nextProgramTitleText = nextProgram?.title

        // The schedule is built only when the next program has a start time; its end goes through
        // the same formatter.
        val nextProgramDateText = if (nextProgram?.start != null) {
            val nextStart = nextProgram.start?.let { Logger.formatTime(it) }
            val nextEnd = nextProgram.end?.let { Logger.formatTime(it) }
            "$nextStart - $nextEnd"
        } else null

        // The same source URL feeds both the stream state and buildRights, so action availability
        // matches the stream actually played.
        val sourceUrl = TvPlayerSourceUrl.fromChannel(channel, channelNumber)

        return PlayerStreamData(
                isLive = true,
                channelId = channel.id,
                diffusionId = currentTitleId,
                title = currentTitleText,
                subtitle = currentSeasonText,
                channel = infoLine1,
                liveProgressRingData = ringData,
                channelName = channel.name,
                streamType = channel.playerStreamType,
                description = currentSynopsisText,
                timingInfoSeconds = currentDurationSeconds,
                genre = currentGenreText,
                casting = currentCastingText,
                parentalRating = currentRatingText,
                flagsOrResId = replayAvailabilityText,
                nextEpgTitle = nextProgramTitleText,
                nextEpgSchedule = nextProgramDateText,
                playerSourceUrl = sourceUrl,
                intentDeeplink = resolveIntent(channel),
                vodBackground = channel.vodBackgroundImg,
                menuActionsAvailability = buildRights(channel, sourceUrl),
                menuActionsToShow = buildFlags(channel),
                menuReplayIntentDeeplink = channel.bcustomUrl
        )
    }

    /**
     * Work is delegated to nextProgramAtTime on the default dispatcher, which keeps it off the
     * caller's thread.
     */
    suspend fun fetchPrograms(number: Int, time: Long): PlayerStreamData? =
            withContext(defaultDispatcher) {
                nextProgramAtTime(number, time)
            }

    /**
     * The jobs are cancelled and the intent flag is cleared before requestData is launched, so
     * stale timers or reports cannot act on the new channel.
     */
    fun resetPlayback(number: Int? = null, channelId: String? = null) {
        reportJob?.cancel()
        moreDataJob?.cancel()
        promoJob?.cancel()
        canalIntentEnabled = false
        launch(defaultDispatcher) { requestData(channelId, number) }
    }

    fun cancelJobs() {
        reportJob?.cancel()
        moreDataJob?.cancel()
        promoJob?.cancel()
    }

    /**
     * CHANNEL returns its custom URL only while canalIntentEnabled is true. VOD always returns its
     * external link. A null channel or any other type gives null.
     */
    fun resolveIntent(channel: ChannelData?): String? {
        return when (channel?.type) {
            ChannelType.CHANNEL -> channel.bcustomUrl.takeIf { canalIntentEnabled }
            ChannelType.VOD -> channel.androidTvExternalLink
            else -> null
        }
    }

    fun requestEpg(context: Context) {
        Log.v("LivePlayerPresenter", "requestEpg")
        launch(defaultDispatcher) {
            val channelListData = mutableListOf<PlayerChannelData>()
            // Each entry destructures into a number label, a nullable channel and nullable
            // programs, giving one list row per entry.
            val numbersChannelsPrograms = ChannelEpgService.getNumbersChannelsPrograms()

            for ((channelNumberLabel, channel, programs) in numbersChannelsPrograms) {
                val currentProgram = programs?.getCurrentProgram()

                val start = currentProgram?.start?.let { Date(it * 1000) }
                val end = currentProgram?.end?.let { Date(it * 1000) }
                // Whole minutes left: the seconds difference times 1000 divided by 60 000. An end
                // 1800 s ahead gives 30, and 89 s gives 1 after integer division. Once the end has
                // passed the value goes negative. Rows without both bounds get an empty string.
                val pddsi = if (start != null && end != null) {
                    val minutesRemaining =
                            ((end.time / 1000) - (System.currentTimeMillis() / 1000)) * 1000 / 60_000
                    "${Logger.formatTime(start.time / 1000)} > ${Logger.formatTime(end.time / 1000)}   (${
                        context.getString(R.string.minutes_remaining_format, minutesRemaining)
                    })"
                } else {
                    ""
                }
                val programId = currentProgram?.diffusionId
                val channelId = channel?.id
                val text1 = currentProgram?.title
                val text2 = currentProgram?.subtitle
                val imageUrl = channel?.iconLight
                val channelName = channel?.name
                // The image falls back from the program image to the channel placeholder and then
                // to an empty string, so it is never null.
                val programImg = currentProgram?.itemImg ?: channel?.placeholder?.main ?: ""

                val ringData = LiveProgressRingData(
                        start = start,
                        end = end,
                        logoUrl = channel?.iconLight,
                        ringColor = channel?.color,
                        imageSize = VideoHeight.H88,
                )

                // A missing channel or access value counts as PromosState.NoPromos.
                val promoState = channel?.access ?: PromosState.NoPromos

                channelListData.add(
                        PlayerChannelData(
                                programId,
                                channelId,
                                text1,
                                text2,
                                channelNumberLabel,
                                pddsi,
                                imageUrl,
                                channelName,
                                programImg,
                                TvPlayerSourceUrl.fromChannel(channel, channelNumberLabel),
                                ringData,
                                promoState
                        ))
            }

            // The list is built off the main thread, and only the finished list is delivered on
            // the main dispatcher.
            withContext(mainDispatcher) {
                view.onChannelListUpdated(channelListData)
            }
        }
    }

    fun requestMoreData(channelNumber: Int) {
        Log.i("PlayerPresenter", "requestMoreData channel number $channelNumber")
        // Cancelling and then waiting 400 ms debounces rapid calls while the user scrolls through
        // channels. Only the last call within that window reaches the EPG lookup.
        moreDataJob?.cancel()
        moreDataJob = launch(defaultDispatcher) {
            delay(400)
            val (channel, programs) = ChannelEpgService.getChannelPrograms(
                    channelNumber = channelNumber
            )
            // If the number resolves to no channel, the view is not notified.
            channel ?: return@launch
            val nextProgram = programs?.getNextProgram(channel.id)
            val currentProgram = programs?.getCurrentProgram()
            withContext(mainDispatcher) {
                view.onChannelSelected(
                        streamData = createPlayerState(
                                channelNumber = channelNumber,
                                channel = channel,
                                currentProgram = currentProgram,
                                nextProgram = nextProgram
                        ), isChannelUp = false
                )
            }
        }
    }

    companion object RightsBuilder {
        /**
         * Maps channel numbers to report identifiers for startReport; numbers not listed here are
         * never reported.
         */
        val channelIds = linkedMapOf(
                4 to "301",
                46 to "257",
        )

        fun buildRights(channel: ChannelData?, url: TvPlayerSourceUrl?): ActionsAvailability {
            // Replay and NPVR share this one state, taken from npvrAllowed. A null channel or a
            // null flag means DISABLED.
            val replayAvailabilityText =
                    channel?.npvrAllowed?.let { replayAllowed ->
                        if (replayAllowed) AvailabilityState.ALLOWED else AvailabilityState.DISABLED
                    } ?: AvailabilityState.DISABLED
            val isOtt = PlayerManager.isOttStreamAvailable(url)
            // startOver and timeshift follow the same rule. A false or null permission gives
            // DISABLED. A true permission gives ALLOWED when PlayerManager has an OTT stream for
            // the URL, and INCOMING otherwise. For example, timeshiftAllowed = true without OTT
            // gives INCOMING.
            val restartAvailabilityText = when (channel?.startOverAllowed) {
                null, false -> AvailabilityState.DISABLED
                else -> if (isOtt) AvailabilityState.ALLOWED else AvailabilityState.INCOMING
            }
            val pauseAvailabilityText = when (channel?.timeshiftAllowed) {
                null, false -> AvailabilityState.DISABLED
                else -> if (isOtt) AvailabilityState.ALLOWED else AvailabilityState.INCOMING
            }
            return ActionsAvailability(
                    replay = replayAvailabilityText,
                    npvr = replayAvailabilityText,
                    startOver = restartAvailabilityText,
                    timeshift = pauseAvailabilityText,
            )
        }

        fun buildFlags(channel: ChannelData?): ActionsToShow {
            // Every action is listed; its availability (buildRights) disables or marks it as
            // coming. Recording needs a channel.
            return ActionsToShow(
                    replay = true,
                    npvr = channel != null,
                    startOver = true,
                    timeshift = true,
            )

        }
    }

    fun startReport(channelNumber: Int) {
        // Only numbers found in channelIds trigger the playStart call, which runs on the IO
        // dispatcher.
        channelIds[channelNumber]?.let { reportId ->
            launch(ioDispatcher) {
                CanalRepository.playStart(reportId)
            }
        }
    }

    fun triggerNextPromo(promosData: PromosData) {
        // The previous timer is always cancelled. When nextChangeDelay is null, no new timer is
        // scheduled.
        promoJob?.cancel()
        promosData.nextChangeDelay?.toLong()?.let { promoDelay ->
            promoJob = launch(defaultDispatcher) {
                // delay takes milliseconds, so nextChangeDelay is used as a millisecond value
                // before the view is told to refresh its EPG on the main dispatcher.
                delay(promoDelay)
                withContext(mainDispatcher) {
                    view.onEpgUpdated()
                }
            }
        }
    }
}

