package net.soldenia.core.services.player.stats

import android.icu.text.SimpleDateFormat
import android.util.Log
import app.text.getCurrentProgramAt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import analytics.Analytics
import playback.TimeshiftMode
import util.bitstream.bothNotNull
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

object PlayerStatsReporter : CoroutineScope {
  private const val TAG = "PlayerStatsReporter"
  /**
   * Serializes every stats emission, so a stop and its matching start, as in a seek or a program
   * change, are never interleaved with another report.
   */
  private val statsLock = Mutex()
  /**
   * This formatter is used only to format log timestamps.
   */
  private val dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

  /**
   * Each access builds a new SupervisorJob, so coroutines launched here share no parent job: one
   * that fails never cancels another, and there is no single job that cancels them all.
   */
  override val coroutineContext: CoroutineContext
    get() = SupervisorJob() + Dispatchers.Default

  /**
   * Methods to report playback stats.
   *
   * @param isPlaying Boolean to know if the playback started or stopped.
   * @param eventType [EventType]: LIVE, REPLAY, VOD.
   * @param programId ID of the program.
   * @param contentId ID of the program content.
   * @param channelId Optional ID, used for LIVE.
   * @param title Optional title of the program, required for the VOD Google Analytics event.
   * @param portalId Optional ID, used for REPLAY.
   * @param providerId Optional provider ID, used for VOD.
   * @param providerName Optional provider name, used for VOD.
   * @param currentPositionMillis Current position, in milliseconds.
   */
  fun reportPlayback(
      isPlaying: Boolean,
      eventType: EventType,
      programId: String,
      contentId: String,
      channelId: String?,
      title: String?,
      portalId: String?,
      providerId: String?,
      providerName: String?,
      currentPositionMillis: Long,
  ) {
    // The coroutine starts in the caller's thread and queues on the lock before the caller
    // returns, so two calls made back to back take the lock in call order.
    launch(start = CoroutineStart.UNDISPATCHED) {
      statsLock.withLock {
        // used for LIVE and NPVR
        val channel = ChannelEpgService.getChannel(channelId)
        // Looked up only when a portalId is given. Replay analytics needs both the ID and a
        // resolved name.
        val googleAnalyticsPortalTitle = portalId?.let { PortalService.getPortalById(it)?.name }

        if (isPlaying) {
          Log.i(
              TAG,
              """
                            [reportPlayback] STARTED watching content <$contentId>
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                            - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        """
                  .trimIndent())
          // Starts carry the position as start and stops as end. The analytics
          // calls mirror this by putting the position in the first or second slot.
          StatsManager.onEvent(
              eventType,
              contentId,
              programId,
              channelId,
              start = currentPositionMillis)

          // At most one analytics event is sent. If its required fields are missing, only
          // StatsManager is told.
          when {
            eventType == EventType.REPLAY && portalId != null && googleAnalyticsPortalTitle != null ->
                Analytics.gaVideoStatsManager.onReplayEvent(
                    portalId,
                    googleAnalyticsPortalTitle,
                    programId,
                    title,
                    currentPositionMillis,
                    null /* watchedDuration */,
                )
            eventType == EventType.VOD && title != null ->
                Analytics.gaVideoStatsManager.onVodEvent(
                    providerId, providerName, programId, title, currentPositionMillis, null /* watchedDuration */)
            // LIVE played through this path is sent to analytics as an NPVR event, and only when
            // the channel has a name.
            eventType == EventType.LIVE && channelId != null ->
                channel?.name?.also {
                  Analytics.gaVideoStatsManager.onNpvrEvent(
                      it, channelId, currentPositionMillis, null /* watchedDuration */)
                }
          }
        } else {
          Log.i(
              TAG,
              """
                            [reportPlayback] STOPPED watching content <$contentId>
                            - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        """
                  .trimIndent())
          StatsManager.onEvent(
              eventType,
              contentId,
              programId,
              channelId,
              end = currentPositionMillis)

          when {
            eventType == EventType.REPLAY && portalId != null && googleAnalyticsPortalTitle != null ->
                Analytics.gaVideoStatsManager.onReplayEvent(
                    portalId,
                    googleAnalyticsPortalTitle,
                    programId,
                    title,
                    null /* elapsedTime */,
                    currentPositionMillis,
                )
            eventType == EventType.VOD && title != null ->
                Analytics.gaVideoStatsManager.onVodEvent(
                    providerId, providerName, programId, title, null /* elapsedTime */, currentPositionMillis)
            eventType == EventType.LIVE && channelId != null ->
                channel?.name?.also {
                  Analytics.gaVideoStatsManager.onNpvrEvent(
                      it, channelId, null /* elapsedTime */, currentPositionMillis)
                }
          }
        }
      }
    }
  }

  /**
   * Reports a seek as the end of the playback at the current position followed by the start of the
   * playback at the seek position.
   */
  fun reportPlaybackSeeking(
      eventType: EventType,
      programId: String,
      contentId: String,
      channelId: String?,
      title: String?,
      portalId: String?,
      providerId: String? = null,
      providerName: String? = null,
      willSeekToTimeMillis: Long,
      currentPositionMillis: Long,
  ) {
    launch {
      statsLock.withLock {
        // used for LIVE and NPVR
        val channel = ChannelEpgService.getChannel(channelId)
        val googleAnalyticsPortalTitle = portalId?.let { PortalService.getPortalById(it)?.name }

        Log.i(
            TAG,
            """
                        [reportPlaybackSeeking] user has STARTED seeking
                        - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        - from position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        - to position ${TimeUnit.MILLISECONDS.toSeconds(willSeekToTimeMillis)} sec(s)
                        - seek direction = ${if (willSeekToTimeMillis < currentPositionMillis) "<<< BACKWARD" else "FORWARD >>>"}
                    """
                .trimIndent())
        // A seek is reported as a stop at the current position followed by a start at the target.
        // Both happen under one lock hold, so no other event can land between them.
        StatsManager.onEvent(
            eventType,
            contentId,
            programId,
            channelId,
            end = currentPositionMillis)
        StatsManager.onEvent(
            eventType,
            contentId,
            programId,
            channelId,
            start = willSeekToTimeMillis)

        when {
          eventType == EventType.REPLAY && portalId != null && googleAnalyticsPortalTitle != null -> {
            Analytics.gaVideoStatsManager.onReplayEvent(
                portalId,
                googleAnalyticsPortalTitle,
                programId,
                title,
                null /* elapsedTime */,
                currentPositionMillis)
            Analytics.gaVideoStatsManager.onReplayEvent(
                portalId,
                googleAnalyticsPortalTitle,
                programId,
                title,
                willSeekToTimeMillis,
                null /* watchedDuration */)
          }
          eventType == EventType.VOD && title != null -> {
            Analytics.gaVideoStatsManager.onVodEvent(
                providerId, providerName, programId, title, null /* elapsedTime */, currentPositionMillis)
            Analytics.gaVideoStatsManager.onVodEvent(
                providerId, providerName, programId, title, willSeekToTimeMillis, null /* watchedDuration */)
          }
          eventType == EventType.LIVE && channelId != null ->
              channel?.name?.also {
                Analytics.gaVideoStatsManager.onNpvrEvent(
                    it, channelId, null /* elapsedTime */, currentPositionMillis)
                Analytics.gaVideoStatsManager.onNpvrEvent(
                    it, channelId, willSeekToTimeMillis, null /* watchedDuration */)
              }
        }
      }
    }
  }

  /**
   * Method to report live to epg the current play
   *
   * @param isPlaying Boolean to know if the live started or stopped
   * @param contentPosition The position being seeked to, or null when not seeking
   * @param channelNumber The current displayed channel's channelNumber
   * @param seekType The kind of seek (start over or timeshift), if any
   */
  fun reportLive(
      isPlaying: Boolean,
      contentPosition: Long? = null,
      channelNumber: Int,
      seekType: TimeshiftMode? = null,
  ) {
    // Timestamps of the current position and, when seeking, of the position to seek to
    val dvrWindowRange = PlayerManager.getCurrentStreamInfos()
    val dvrEnd = dvrWindowRange.second.toLong()
    val dvrStart = dvrWindowRange.first.toLong()
    val now = TimeProvider.getCurrentTimeMillis()
    // The current position is placed behind the wall clock by the span between the pair's two
    // values. For example, now = 1,000,000 with a span of 30,000 gives 970,000. Both timestamps
    // are computed before launch, so they reflect the moment of the call rather than when the
    // coroutine runs.
    val currentPositionTimestamp = now - (dvrEnd - dvrStart)
    // This reduces to now - contentPosition. For example, with now = 1,000,000 and contentPosition
    // = 20,000, the seek target is 980,000.
    val nextPositionTimestamp = contentPosition?.let { now - (dvrEnd - (dvrEnd - it)) }

    launch {
      val channel = ChannelEpgService.getChannel(channelNumber = channelNumber)
      // A null statAllowed counts as not allowed.
      if (channel?.statAllowed != true) {
        Log.i(TAG, "[reportLive] channel do not allow report stat")
        return@launch
      }

      // Get the current epg program, for NPVR stat
      val currentProgram = findProgramAt(currentPositionTimestamp, channelNumber)
      // A missing program does not stop the report. The events go out with null content and
      // diffusion IDs.
      if (currentProgram == null)
          Log.i(TAG, "[reportLive] could not get current program. Assuming channel has no EPG.")

      val programStart = currentProgram?.getStartTimestampAsMillis()

      // Without a program, the ID comes from a lookup by channel number.
      val channelId = getChannelId(currentProgram, channelNumber)
      if (channelId == null) {
        Log.e(
            TAG,
            """
                            [reportLive] will not report: could not get channel ID either
                            - from current program <${currentProgram?.title}>
                            - from channel number #$channelNumber
                            - at ${statsLock.withLock { dateTimeFormatter.format(now) }}
                        """
                .trimIndent())
        return@launch
      }

      if (nextPositionTimestamp == null) {
        statsLock.withLock {
          // This is the offset into the current program. For example, start 900,000 and position
          // 970,000 give 70,000. Without EPG data it falls back to the wall clock.
          val elapsedTime =
              if (programStart == null) now
              else currentPositionTimestamp - programStart
          // Start playback
          if (isPlaying) {
            Log.i(
                TAG,
                """
                                [reportLive] STARTED LIVE watching <${currentProgram.getProgramTitleOrUnknown()}>:
                                - at ${dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            """
                    .trimIndent())
            StatsManager.onEvent(
                EventType.LIVE,
                currentProgram?.contentId,
                currentProgram?.diffusionId,
                channelId,
                start = elapsedTime)
            // After the statAllowed check, channel is known to be non-null. Both flags are false
            // when seekType is null.
            channel.name?.also {
              Analytics.gaVideoStatsManager.onLiveEvent(
                  it,
                  channelId,
                  now,
                  null,
                  seekType == TimeshiftMode.START_OVER,
                  seekType == TimeshiftMode.TIMESHIFT)
            }
          } else {
            Log.i(
                TAG,
                """
                                [reportLive] STOPPED LIVE watching <${currentProgram.getProgramTitleOrUnknown()}>:
                                - at ${dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            """
                    .trimIndent())
            StatsManager.onEvent(
                EventType.LIVE,
                currentProgram?.contentId,
                currentProgram?.diffusionId,
                channelId,
                end = elapsedTime)
            channel.name?.also {
              Analytics.gaVideoStatsManager.onLiveEvent(
                  it,
                  channelId,
                  null,
                  now,
                  seekType == TimeshiftMode.START_OVER,
                  seekType == TimeshiftMode.TIMESHIFT)
            }
          }
        }
      } else { // Seek
        // The target program is fetched before taking the lock, so the EPG lookup does not hold up
        // other reports.
        val seekedProgram = findProgramAt(nextPositionTimestamp, channelNumber)
        // This holds the start of the program found at the seek target, not of the program being
        // left.
        val programStartBeforeSeek = seekedProgram?.getStartTimestampAsMillis()
        statsLock.withLock {
          // Stop playback + start playback
          Log.i(
              TAG,
              """
                            [reportLive] SEEK in progress :
                            - at ${dateTimeFormatter.format(now)}
                            - on channel #$channelNumber
                            - was watching <${currentProgram.getProgramTitleOrUnknown()}>
                            - with current position in content at ${dateTimeFormatter.format(currentPositionTimestamp)}
                            - about to watch <${seekedProgram.getProgramTitleOrUnknown()}>
                            - with seek to position in content at ${dateTimeFormatter.format(nextPositionTimestamp)}
                            - seek direction: ${if (currentPositionTimestamp > nextPositionTimestamp) "<<< BACKWARD" else "FORWARD >>>"}
                        """
                  .trimIndent())
          // Unlike the non-seek branch, the fallback without EPG data here is the position
          // timestamp, not the wall clock.
          val elapsedTime =
              (if (programStart != null) {
                    currentPositionTimestamp - programStart
                  }
                  else currentPositionTimestamp)

          // Stop playback
          StatsManager.onEvent(
              EventType.LIVE,
              currentProgram?.contentId,
              currentProgram?.diffusionId,
              channelId,
              end = elapsedTime)
          channel.name?.also {
            Analytics.gaVideoStatsManager.onLiveEvent(
                it,
                channelId,
                null,
                now,
                seekType == TimeshiftMode.START_OVER,
                seekType == TimeshiftMode.TIMESHIFT)
          }
          // Start playback
          val elapsedTimeBeforeSeek =
              if (programStartBeforeSeek != null)
                  // This is the offset into the target program. For example, target 980,000 in a
                  // program starting at 960,000 gives 20,000.
                  nextPositionTimestamp - programStartBeforeSeek
              else nextPositionTimestamp
          StatsManager.onEvent(
              EventType.LIVE,
              seekedProgram?.contentId,
              seekedProgram?.diffusionId,
              channelId,
              start = elapsedTimeBeforeSeek)
          channel.name?.also {
            Analytics.gaVideoStatsManager.onLiveEvent(
                it,
                channelId,
                now,
                null,
                seekType == TimeshiftMode.START_OVER,
                seekType == TimeshiftMode.TIMESHIFT)
          }
        }
      }
    }
  }

  /**
   * Method to report live epg event finishes playing and another goes next in continuity When the
   * content of an epg live program is finished, we have to stop stat on final program, and directly
   * start stat on next program in a set.
   *
   * @param programDiffusionId The current diffusion id that ended.
   * @param channelId The current displayed channel's channelId.
   */
  fun reportCurrentLiveProgramHasEnded(programDiffusionId: String, channelId: String?) {
    launch {
      // Get the current epg program and the next one
      val (channel, programs) = ChannelEpgService.getChannelPrograms(channelId = channelId)
      if (channel?.statAllowed != true) {
        Log.i(TAG, "[reportCurrentLiveProgramHasEnded] channel do not allow report stat")
        return@launch
      }
      var previousProgram: ProgramData? = null
      var nextProgram: ProgramData? = null
      // The scan does not stop at the first match, so a duplicated diffusionId resolves to its
      // last occurrence. The next program is the following list entry, or null when the ended one
      // is last.
      programs?.forEachIndexed { index, program ->
        if (program.diffusionId == programDiffusionId) {
          previousProgram = program
          nextProgram = programs.getOrNull(index + 1)
        }
      }

      val endedAndNextPrograms = bothNotNull(previousProgram, nextProgram)
      // Nothing is reported unless both the ended and the following program were found.
      if (endedAndNextPrograms == null) {
        Log.e(
            TAG,
            """
                        [reportCurrentLiveProgramHasEnded] could not get current and next programs
                        - from channelId #$channelId
                        - at ${statsLock.withLock { dateTimeFormatter.format(System.currentTimeMillis()) }}
                    """
                .trimIndent())
        return@launch
      }
      val (endedProgram, followingProgram) = endedAndNextPrograms

      statsLock.withLock {
        // withLock is inline, so these returns leave the whole coroutine and the lock is still
        // released. A program without a start or end is silently not reported.
        val previousProgramStart = endedProgram.getStartTimestampAsMillis() ?: return@launch
        val previousProgramEnd = endedProgram.getEndTimestampAsMillis() ?: return@launch
        // The caller's channelId wins, then the ended program's, then the following program's.
        val channelId =
            channelId
                ?: endedProgram.channelId ?: followingProgram.channelId
                ?: return@launch /* Won't report if can't get channelId */

        val previousProgramTitle = endedProgram.title
        val previousProgramContentId = endedProgram.contentId
        val nextProgramTitle = followingProgram.title
        val nextProgramContentId = followingProgram.contentId
        val timeNow = System.currentTimeMillis()

        Log.i(
            TAG,
            """
                            [reportCurrentLiveProgramHasEnded] user reached the end of <$previousProgramTitle>
                            of content $previousProgramContentId and has now beginning to watch 
                            <$nextProgramTitle> of content $nextProgramContentId
                            - at ${dateTimeFormatter.format(timeNow)}
                        """
                .trimIndent())
        // The ended program is closed with its full scheduled length. For example, start 72,000 s
        // and end 75,600 s give 3,600,000 ms. The next program opens at position 0, and no
        // analytics event is sent here.
        StatsManager.onEvent(
            EventType.LIVE,
            endedProgram.contentId,
            endedProgram.diffusionId,
            channelId,
            end = previousProgramEnd - previousProgramStart)
        StatsManager.onEvent(
            EventType.LIVE,
            followingProgram.contentId,
            followingProgram.diffusionId,
            channelId,
            start = 0)
      }
    }
  }

  /* ****** utility functions ****** */

  /**
   * Find the program playing at the given timestamp on the given channel.
   *
   * @return the program, or null if none was found.
   */
  private suspend fun findProgramAt(timestamp: Long, channelNumber: Int): ProgramData? =
      ChannelEpgService.getPrograms(channelNumber = channelNumber)?.let { getCurrentProgramAt(it, timestamp) }

  // Get the channel id from the current program, or from the channel number
  private suspend fun getChannelId(currentProgram: ProgramData?, channelNumber: Int): String? =
      currentProgram?.channelId
          ?: ChannelEpgService.getChannel(channelNumber = channelNumber)?.id

  /**
   * EPG start and end are in seconds. For example, 1,700 becomes 1,700,000 ms.
   */
  private fun ProgramData.getStartTimestampAsMillis(): Long? =
      start?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

  private fun ProgramData.getEndTimestampAsMillis(): Long? =
      end?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

  /**
   * The fallback title is used only in log lines.
   */
  private fun ProgramData?.getProgramTitleOrUnknown(): String = this?.title ?: "UNKNOWN"
}
