/*
 * Reports live and replay playback to audience-measurement taggers, based on what the player is
 * doing. For live, manualLive keeps one tagger per channel number, rebuilding it when the channel
 * changes, and sets PLAY, PAUSE or STOP by hand. For replay, probeReplay builds a tagger that
 * reads state and position through callbacks. A coroutine polls the player once a second into
 * replayCurrentPosition to feed that position callback. probeReplayStop releases the replay
 * tagger, clears the replay fields and cancels the object's job. Both entry points do nothing when
 * Analytics does not allow measurement.
 */
package net.soldenia.core.services

import estat.TaggerEngine
import estat.LogPrinter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.services.player.PlayerManager
import analytics.Analytics
import estat.Tagger
import estat.TaggerFactory
import estat.TaggerEvent

@Suppress("MemberVisibilityCanBePrivate", "unused")
object MediametrieService : CoroutineScope {
    private const val appName = "Example Media App"
    private const val MS_CID_KEY = "msCid"
    private const val MS_DM_KEY = "msDm"

    private const val MI_CH_KEY = "miCh"
    private const val MEDIA_PROVIDER_KEY = "mediaProvider"
    private const val MEDIA_NAME_KEY = "mediaName"

    private const val CMS_GR_KEY = "cmsGR"
    private const val CMS_S1_KEY = "cmsS1"
    private const val CMS_S2_KEY = "cmsS2"
    private const val CMS_S3_KEY = "cmsS3"
    private const val CMS_S4_KEY = "cmsS4"
    private const val CMS_S5_KEY = "cmsS5"

    private const val ML_1_KEY = "ml1"
    private const val ML_2_KEY = "ml2"
    private const val ML_3_KEY = "ml3"
    private const val ML_4_KEY = "ml4"
    private const val ML_5_KEY = "ml5"
    private const val ML_6_KEY = "ml6"
    private const val ML_7_KEY = "ml7"
    private const val ML_8_KEY = "ml8"
    private const val ML_9_KEY = "ml9"
    private const val ML_10_KEY = "ml10"
    private const val ML_11_KEY = "ml11"

    /**
     * The single live tagger. initLiveTagger replaces it and leaves it null when the channel has
     * no serial.
     */
    private var liveTagger: Tagger? = null
    private var replayTagger: Tagger? = null
    /**
     * Used by probeReplay to ignore repeat calls for the same channel. Only probeReplayStop clears
     * it.
     */
    private var replayCurrentChannelId: String? = null
    /**
     * Player position in whole units after dividing by 1000. The polling coroutine writes it and
     * the replay tagger's positionProvider reads it.
     */
    private var replayCurrentPosition: Int = 0
    /**
     * Loop condition for latestPlayerPosition. Setting it false ends the loop at its next check.
     */
    private var pollingReplay = false

    /**
     * Set before the channel lookup in initLiveTagger. A channel without a serial therefore stays
     * recorded, so later calls for the same number skip init and see a null liveTagger.
     */
    private var channelNumber: Int? = null

    private val mainDispatcher = Dispatchers.Main
    private var job = Job()
    /**
     * Once probeReplayStop calls cancel(), the Job cannot start children. The getter swaps in a
     * fresh Job so later launches still run on Main.
     */
    override val coroutineContext: CoroutineContext
        get() {
            if (job.isCancelled) {
                job = Job()
            }
            return job + mainDispatcher
        }

    private fun initLiveTagger(channelNumber: Int) {
        this.channelNumber = channelNumber

        val config = Tagger.Config().apply {
            this.isReplay = false
            this.mediaProvider = appName
        }

        // The old tagger is stopped before the lookup, so a failed lookup still ends any previous
        // channel's measurement.
        liveTagger?.setState(Tagger.State.STOP)
        liveTagger = null

        val channelData = ChannelEpgService.getLocalChannel(channelNumber = channelNumber)?.takeIf {
            it.mediamatChannelSerial != null
        } ?: return
        // Fixed bitrate 100 and start position 0. No state or position providers are given, so the
        // live tagger only changes when manualLive sets its state.
        liveTagger = TaggerFactory.create(
            /* serial = */ channelData.mediamatChannelSerial,
            /* channelName = */ channelData.name,
            /* bitrate = */ 100,
            /* programName = */ channelData.name,
            /* pos = */ 0,
            /* type = */ Tagger.Type.LIVE_TIME_SHIFTING,
            /* stateProvider = */ null,
            /* positionProvider = */ null,
            /* config = */ config,
            /* consent = */ consentType()
        ).apply {
            this.mediaId = channelData.mediamatChannelLiveId?.toString()
        }
    }

    /**
     * Consent is read from the auth token at tagger creation time, not updated afterwards.
     */
    private fun consentType(): Tagger.Consent =
        if (TokenService.oqeeAuthToken.isStatsAllowed) Tagger.Consent.OPTIN
        else Tagger.Consent.OPTOUT

    private fun isMediamatAllow(): Boolean = Analytics.isMediamatAllowed

    enum class DiffMode {
        LIVE, TIMESHIFTING
    }

    fun manualLive(
        channelNumber: Int,
        isPlaying: Boolean,
        playedAt: Long? = null,
        resetStats: Boolean = false
    ) {
        if (!isMediamatAllow()) return

        // Init runs on the first call (null) or when the channel number differs from the last one.
        this.channelNumber.let {
            if (it == null || it != channelNumber) {
                initLiveTagger(channelNumber)
            }
        }

        liveTagger?.apply {
            // Recomputed on every call, so switching between live and time-shift is reported
            // without rebuilding the tagger.
            ms_dm =
                if (PlayerManager.isLive()) DiffMode.LIVE.name
                else DiffMode.TIMESHIFTING.name
            when {
                isPlaying -> {
                    val streamInfos = PlayerManager.getCurrentStreamInfos()
                    val position = streamInfos.first
                    // Diff is the second stream value minus the current position. For example,
                    // 5000 and 65000 give 60000, so pos becomes 60 unless playedAt is given, in
                    // which case playedAt / 1000 is used.
                    val diff = streamInfos.second - position
                    val pos = (playedAt ?: (diff)).div(1000).toInt()
                    val engine = this as TaggerEngine
                    // In automatic mode the state is polled, only STOP may be set by hand
                    if (engine.config.isReplay) {
                        LogPrinter.log(6, "Automatic mode: only STOP accepted")
                    } else if (engine.changeState(Tagger.State.PLAY, TaggerEvent.TriggerType.EVENT, pos)) {
                        engine.sendEvent(engine.lastEvent)
                    }
                }
                // PAUSE only for a paused non-live stream without resetStats. A paused live
                // stream, or a reset, falls through to STOP.
                PlayerManager.isPause() && !PlayerManager.isLive() && !resetStats ->
                    this.setState(Tagger.State.PAUSE)
                else ->
                    this.setState(Tagger.State.STOP)
            }
        }
    }

    /**
     * A cold flow that reads the player on Main, emits the position divided by 1000, then waits
     * one second. It keeps going until pollingReplay is false.
     */
    private fun latestPlayerPosition(): Flow<Int> {
        return flow {
            while (pollingReplay) {
                val newPosition = withContext(mainDispatcher) {
                    PlayerManager.getCurrentStreamInfos().first / 1000
                }
                emit(newPosition.toInt())
                delay(1000L)
            }
        }
    }

    fun probeReplay(
        channelId: String,
        metadata: Map<String, String>?,
        position: Int?
    ) {
        if (!isMediamatAllow()) return
        // Returns for the same channel id until probeReplayStop resets it. The id is stored before
        // the serial check, so a channel without a serial is also not retried.
        if (replayCurrentChannelId == channelId) return
        val mediaName = metadata?.get(MEDIA_NAME_KEY) ?: return
        replayCurrentChannelId = channelId
        val channelData = ChannelEpgService.getLocalChannel(channelUuid = channelId)?.takeIf {
            it.mediamatChannelSerial != null
        } ?: return
        // pollingReplay is set inside the coroutine. The collection ends when the flag drops or
        // when the scope job is cancelled.
        launch(Dispatchers.Default) {
            pollingReplay = true
            latestPlayerPosition().collect {
                replayCurrentPosition = it
            }
        }

        // Only keys present in metadata override the config defaults.
        val config = Tagger.Config().apply {
            this.isReplay = true
            metadata?.get(MEDIA_PROVIDER_KEY)?.let {
                this.mediaProvider = it
            }
            metadata?.get(CMS_GR_KEY)?.let {
                this.cmsGr = it
            }
            metadata?.get(CMS_S1_KEY)?.let {
                this.cmsS1 = it
            }
            metadata?.get(CMS_S2_KEY)?.let {
                this.cmsS2 = it
            }
            metadata?.get(CMS_S3_KEY)?.let {
                this.cmsS3 = it
            }
            metadata?.get(CMS_S4_KEY)?.let {
                this.cmsS4 = it
            }
            metadata?.get(CMS_S5_KEY)?.let {
                this.cmsS5 = it
            }
        }

        // The start position is the caller's value, or the current player position divided by
        // 1000. For example, 90000 becomes 90.
        replayTagger = TaggerFactory.create(
            /* serial = */ channelData.mediamatChannelSerial,
            /* channelName = */ mediaName,
            /* bitrate = */ 100,
            /* programName = */ mediaName,
            /* pos = */ position ?: (PlayerManager.getCurrentStreamInfos().first / 1000).toInt(),
            /* type = */ Tagger.Type.REPLAY,
            /* stateProvider = */ {
                // Player state is mapped in order: playing, then paused, else STOP.
                if (PlayerManager.isPlaying()) Tagger.State.PLAY
                else if (PlayerManager.isPause()) Tagger.State.PAUSE
                else Tagger.State.STOP
            },
            /* positionProvider = */ { replayCurrentPosition },
            /* config = */ config,
            /* consent = */ consentType()
        ).apply {
            this.mediaId = channelData.mediamatChannelReplayId?.toString()
            metadata?.get(MI_CH_KEY)?.let {
                this.mi_ch = it
            }
            metadata?.get(ML_1_KEY)?.let {
                this.ml1 = it
            }
            metadata?.get(ML_2_KEY)?.let {
                this.ml2 = it
            }
            metadata?.get(ML_3_KEY)?.let {
                this.ml3 = it
            }
            metadata?.get(ML_4_KEY)?.let {
                this.ml4 = it
            }
            metadata?.get(ML_5_KEY)?.let {
                this.ml5 = it
            }
            metadata?.get(ML_6_KEY)?.let {
                this.ml6 = it
            }
            metadata?.get(ML_7_KEY)?.let {
                this.ml7 = it
            }
            metadata?.get(ML_8_KEY)?.let {
                this.ml8 = it
            }
            metadata?.get(ML_9_KEY)?.let {
                this.ml9 = it
            }
            metadata?.get(ML_10_KEY)?.let {
                this.ml10 = it
            }
            metadata?.get(ML_11_KEY)?.let {
                this.ml11 = it
            }
            // These metadata values are applied after mediaId, so ms_dm from metadata sets the
            // diffusion mode for replay.
            metadata?.get(MS_CID_KEY)?.let {
                this.ms_cId = it
            }
            metadata?.get(MS_DM_KEY)?.let {
                this.ms_dm = it
            }
        }
    }

    /**
     * Stops the engine's polling task, marks it released and drops its callbacks before release,
     * then resets the replay fields.
     */
    fun probeReplayStop() {
        replayTagger?.setState(Tagger.State.STOP)
        replayTagger?.let {
            val engine = it as TaggerEngine
            engine.pollingTask?.stopped = true
            it.setState(Tagger.State.STOP)
            engine.isReleased = true
            engine.stateCallback = null
            engine.positionCallback = null
            engine.release()
        }
        pollingReplay = false
        replayCurrentPosition = 0
        replayCurrentChannelId = null
        // Cancels the whole scope job, which also stops the position collection. The live tagger
        // is not touched.
        cancel()
    }

}
