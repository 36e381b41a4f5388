/*
 * Coordinates one active video player for live channels and replays: it picks a player through the
 * PlayerProvider, gives it a live or playback data source, and keeps audio focus, volume ducking,
 * track selection and audience statistics in step with that player. play goes through
 * playInternal, which records the data source, runs initLive or initPlayBack to pick and configure
 * the player, then starts it and attaches the stats listener. Live sources use the player the
 * provider returns for the channel number, while playback and switchToOtt always use IDashPlayer,
 * and seekTo only works when it is current. State is shared in this object, and stopAndRelease
 * clears most of it. initPlayerProvider and setPlayerManagerCallback must run before play, because
 * the player comes from the provider and the view that drives initialisation comes from the
 * overlay callback.
 */
package net.soldenia.core.services.player

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import player.events.PlayerListener
import player.events.PlayerOverlayProvider
import util.bitstream.logWarning
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import playback.StreamQuality
import playback.TimeshiftMode
import util.bitstream.logVerbose

object PlayerManager {

    /**
     * Below this gap (in ms) between the two bounds of [currentStreamInfos], the stream is considered live.
     */
    private const val OTT_SHIFT_DELAY = 1000 * 60L // 1 min

    private const val TAG = "PlayerManager"

    private var callback: PlayerListener? = null
    private var playerProvider: PlayerProvider? = null
    private var player: PlayerInterface? = null
    /**
     * Only an alias for the PlayerStatsReporter object, used by every live and playback report
     * below.
     */
    private val statsReporter by lazy { PlayerStatsReporter }
    /**
     * `true` if the stream is a playback
     */
    private var isPlayback: Boolean = false
        set(value) {
            // A source can only be live or playback at one time, so setting the mode drops the
            // data source of the other mode. tryReportPlayback relies on this, because it reads
            // playbackDataSource.
            field = value
            if (!value) {
                playbackDataSource = null
            } else {
                liveDataSource = null
            }
        }
    /**
     * Builds the player views and receives menu changes. If it is null, initLive and initPlayBack
     * pass a null view, and initialisation only runs when getPlayerView() still returns a view
     * with a context.
     */
    private var playerManagerCallback: PlayerOverlayProvider? = null

    /**
     * When `false`, no stats are reported
     */
    var canReportStats: Boolean = false
    /**
     * Set by initLive only when the player is selected again, and cleared by stopAndRelease. It is
     * the key for player lookup and for every live statistic.
     */
    var channelNumber: Int? = null
    private var playbackDataSource: PlayerDataSource.PlaybackDataSource? = null
    private var liveDataSource: PlayerDataSource.LiveDataSource? = null
    /**
     * Only playInternal sets it, and stopAndRelease clears it. switchToOtt leaves it unchanged, so
     * backToLive can later restore the original live source.
     */
    private var currentDataSource: PlayerDataSource? = null
    var isPlayingAd: Boolean = false
    var seekType: TimeshiftMode? = null

    /**
     * true if the player is on pip mode
     */
    var isInPipMode: Boolean = false

    // Audio and subtitle selection
    private var selectedAudioLanguage: String = ""
    /**
     * The selected languages are stored even when there is no player, and initLive and
     * initPlayBack apply them again to each new player. The reset methods restore the initial
     * empty value.
     */
    private var selectedSubtitleLanguage: String = ""

    /**
     * Set only by setVolume. While it is true, the ducking and focus-gain handlers leave the
     * volume alone.
     */
    private var isVolumeMuted: Boolean = false

    /**
     * Marks that ducking lowered the volume, so AUDIOFOCUS_GAIN only restores 100 after a duck it
     * caused.
     */
    private var isVolumeDucked: Boolean = false

    /**
     * Kept so abandonAudioFocus can hand back the same request object that was used to gain focus.
     */
    private var currentAudioFocusRequest: AudioFocusRequestCompat? = null

    /**
     * While `true`, [requestAudioFocus] does not request the audio focus again.
     */
    private var hasRequestedAudioFocusOrHasFocus: Boolean = false

    /**
     * Must run before any play call, because player selection, stream qualities and releasing all
     * players all go through this provider.
     */
    fun initPlayerProvider(playerProvider: PlayerProvider) {
        this.playerProvider = playerProvider
        playerProvider.initPlayerMenus()
    }

    /**
     * With no player the bounds fall back to (0, 0). The gap is then 0, so the stream counts as
     * live.
     */
    fun isLive(): Boolean {
            val streamInfos = getCurrentStreamInfos()
            return streamInfos.second - streamInfos.first < OTT_SHIFT_DELAY
    }

    val subtitles: Pair<List<String>, String>?
        get() = player?.getSubtitles()

    val audio: Pair<List<String>, String>?
        get() = player?.getAudios()

    /**
     * Used only in the log lines that show which player was selected.
     */
    val PLAYER_TAG: String?
        get() = player?.TAG

    /**
     * Reads the source passed to play, so after a fallback switch in switchToOtt it still returns
     * the original live URL.
     */
    val currentDashSourceUrl: String?
        get() = when (val source = currentDataSource) {
            is PlayerDataSource.LiveDataSource -> source.url.dashUrl
            is PlayerDataSource.PlaybackDataSource -> source.dashUrl
            null -> null
        }

    fun getCurrentStreamInfos(): Pair<Long, Long> =
        player?.getCurrentStreamInfos() ?: (0L to 0L)

    private fun getPlayerByChannelNumber(channelNumber: Int?) =
        playerProvider?.getPlayer(channelNumber)

    /**
     * A null source or an empty dashUrl both give false.
     */
    fun isOttStreamAvailable(url: PlayerSourceUrl?) = !url?.dashUrl.isNullOrEmpty()

    fun setPlayerManagerCallback(playerManagerCallback: PlayerOverlayProvider) {
        this.playerManagerCallback = playerManagerCallback
    }

    fun isPlaying(): Boolean = player?.isPlaying == true
    fun isPause(): Boolean = player?.isPause == true

    /**
     * Switch to ott channel.
     * @param positionMs where to seek to once the ott player is ready, if set
     * @param fallbackDashStream if set, used instead of the current source url
     * @param isFromLive selects [TimeshiftMode.START_OVER] instead of [TimeshiftMode.TIMESHIFT] when seeking
     */
    fun switchToOtt(positionMs: Long? = null, fallbackDashStream: String? = null, isFromLive: Boolean = false) {
        // Does nothing but log a warning when the current player has no source URL. Otherwise the
        // old player is released before IDashPlayer takes over.
        player?.getCurrentSourceUrl()?.let { sourceUrl ->
            logVerbose(TAG, "switchToOtt: positionMs = $positionMs, fallbackDashStream = $fallbackDashStream, url = $sourceUrl")

            player?.stopAndRelease()

            playerProvider?.stopAndReleaseAllPlayers(IDashPlayer)
            player = IDashPlayer
            // Channel number and tokens are copied only when the current source is live. After a
            // playback source they are null.
            val timeshiftDataSource = PlayerDataSource.LiveDataSource(
                url = if (fallbackDashStream != null) PlayerSourceUrl(fallbackDashStream) else sourceUrl,
                channelNumber = (currentDataSource as? PlayerDataSource.LiveDataSource)?.channelNumber,
                tokenCat5 = (currentDataSource as? PlayerDataSource.LiveDataSource)?.tokenCat5,
                tokenPromo = (currentDataSource as? PlayerDataSource.LiveDataSource)?.tokenPromo,
            )
            // updatePlayer is false, so initLive keeps IDashPlayer and does not change
            // channelNumber.
            initLive(timeshiftDataSource, updatePlayer = false)
            player?.play(callback)

            // seekType changes only when a position is given. isFromLive chooses START_OVER,
            // anything else chooses TIMESHIFT.
            positionMs?.let { seekType = if (isFromLive) TimeshiftMode.START_OVER else TimeshiftMode.TIMESHIFT }
            // The live report carries the target position before the seek is queued.
            tryReportLive(positionMs = positionMs)

            // The seek waits until the player is ready, and the end-of-program timer is refreshed
            // only after that.
            if (positionMs != null) {
                (player as IDashPlayer).seekToWhenReady(positionMs) {
                    callback?.refreshEndProgramTimer()
                }
            }
        } ?: run {
            logWarning(TAG, "Cannot find current source in switchToOtt")
        }
    }

    fun onChromecastSessionStarted() {}

    fun playCurrentDataSource() {
        logVerbose(TAG, "playCurrentDataSource: source = $currentDataSource, callback = $callback")
        // Returns silently if there is no source or no callback, for example after stopAndRelease.
        // It never requests audio focus.
        playInternal(source = currentDataSource ?: return, callback = callback ?: return, requestAudioFocus = false)
    }

    fun pause() {
        logVerbose(TAG, "pause")
        player?.pause()
        // The report runs after the state change, so isPlaying() inside the reports already
        // reflects the pause.
        reportStats()
    }

    fun resume(isFromLive: Boolean = false, requestAudioFocus: Boolean = true) {
        logVerbose(TAG, "resume")
        // A resume from live is reported as TIMESHIFT unless a start-over is already in progress,
        // which keeps START_OVER.
        if (isFromLive && seekType != TimeshiftMode.START_OVER) {
            seekType = TimeshiftMode.TIMESHIFT
        }
        if (requestAudioFocus) {
            // Skipped when called from the focus-gain handler, which already holds focus.
            player?.let { this.requestAudioFocus(it) }
        }
        player?.resume()
        reportStats()
    }

    fun stop() {
        logVerbose(TAG, "stop")
        player?.stop()
        reportStats()
    }

    fun stopAndRelease() {
        logVerbose(TAG, "stopAndRelease")
        // Abandon audio focus before the player gets released bc the player is necessary to get the AudioManager service.
        player?.let { abandonAudioFocus(it) }
        player?.stopAndRelease()
        reportStats()
        // playbackDataSource, liveDataSource and isPlayback are not reset here. Because callback
        // becomes null, the focus-gain restart path has nothing to replay.
        player = null
        callback = null
        playerManagerCallback = null
        currentDataSource = null
        channelNumber = null
    }

    fun stopAndReleaseAllPlayers() {
        logVerbose(TAG, "stopAndReleaseAllPlayers")
        // Releases players in the provider but leaves this object's player, callback and data
        // source references unchanged.
        playerProvider?.stopAndReleaseAllPlayers(null)
    }

    /**
     * @param requestAudioFocus if `true`, the audio focus is requested before playing
     */
    fun play(playerDataSource: PlayerDataSource, callback: PlayerListener, requestAudioFocus: Boolean = true) {
        // Focus is requested by default. Internal replays pass false instead.
        this.playInternal(playerDataSource, callback, requestAudioFocus = requestAudioFocus)
    }

    /**
     * @param updatePlayer if `true`, the player is selected again from the channel number
     */
    private fun playInternal(source: PlayerDataSource, callback: PlayerListener, updatePlayer: Boolean = true, requestAudioFocus: Boolean) {
        // Order matters here. The stats listener is removed and seekType reset before the new
        // source is set up, focus is requested once the player view exists, and the listener is
        // attached again last.
        logVerbose(TAG, "play: source = $source, callback = $callback, updatePlayer = $updatePlayer")
        removeStatsListener()
        seekType = null
        source.let { playerDataSource ->
            if (currentDataSource != playerDataSource) {
                // this.callback is still the previous listener at this point, so the old listener
                // is told about the change. The comparison uses equals, so an equal source does
                // not notify.
                this.callback?.onDataSourceChange(currentDataSource, playerDataSource)
            }
            currentDataSource = playerDataSource
            when (playerDataSource) {
                is PlayerDataSource.LiveDataSource -> initLive(playerDataSource, updatePlayer)
                is PlayerDataSource.PlaybackDataSource -> initPlayBack(playerDataSource)
            }
        }
        // Comes after initLive or initPlayBack because the focus request needs the new player's
        // view context.
        if (requestAudioFocus) this.player?.let { this.requestAudioFocus(it) }
        this.callback = callback
        player?.play(callback)
        // A playback that resumes at a position above 0 skips the first report. One that starts at
        // 0 reports straight away.
        initStats(source is PlayerDataSource.PlaybackDataSource && source.streamPosition > 0L)
    }

    private fun initStats(shouldIgnoreReportStop: Boolean) {
        // Removing first keeps the listener from being registered twice on IDashPlayer.
        removeStatsListener()
        if (!shouldIgnoreReportStop) reportStats()
        addStatsListener()
    }

    private fun reportStats() {
        // At most one of the two reports: tryReportLive needs isPlayback to be false and
        // tryReportPlayback needs it to be true.
        tryReportLive()
        tryReportPlayback()
    }

    private fun initLive(liveDataSource: PlayerDataSource.LiveDataSource, updatePlayer: Boolean) {
        // The channel is looked up only for the CanalPlus flag applied below, and may be null.
        val channel: ChannelData? = ChannelEpgService.getLocalChannel(channelNumber = liveDataSource.channelNumber)
        logVerbose(TAG, "initLive: source = $liveDataSource, updatePlayer = $updatePlayer, channel = $channel")

        // Also clears playbackDataSource through the setter.
        isPlayback = false

        // Update player
        if (updatePlayer) {
            channelNumber = liveDataSource.channelNumber
            // The provider picks the player for this channel number. If there is no provider,
            // player becomes null and every later step does nothing.
            player = getPlayerByChannelNumber(channelNumber = liveDataSource.channelNumber)
            val playerDebugTag = PLAYER_TAG
            logVerbose(TAG, "initLive: using selected player $playerDebugTag")
        } else {
            val playerDebugTag = PLAYER_TAG
            logVerbose(TAG, "initLive: using already selected player $playerDebugTag")
        }

        // Initialize player
        player?.apply {
            setToken5(liveDataSource.tokenCat5)
            tokenPromo = liveDataSource.tokenPromo
            setPlayerView(playerManagerCallback?.createView(this))
            playerMenuElementsInterface?.let { playerManagerCallback?.onMenuElementsChanged(it) }
            // Quality, languages and source are applied only when the view has a context. Audio
            // and subtitles are set before updateSource.
            getPlayerView()?.context?.let { context ->
                initIfNeeded(context, false, this@PlayerManager.defaultStreamQuality)
                this@PlayerManager.setAudio(selectedAudioLanguage)
                this@PlayerManager.setSubtitles(selectedSubtitleLanguage)
                updateSource(liveDataSource.url)
            }
        }

        // Only sets the flag to true. Nothing here sets it back to false for other channels.
        if (channel?.isCanalPlusGroup == true) {
            (player as? IDashPlayer)?.setCanalPlusGroup(true)
        }

        this.liveDataSource = liveDataSource
    }

    private fun initPlayBack(source: PlayerDataSource.PlaybackDataSource) {
        logVerbose(TAG, "initPlayBack: source = $source")

        isPlayback = true

        // Update player
        playerProvider?.stopAndReleaseAllPlayers(IDashPlayer)

        player = IDashPlayer

        player?.apply {
            setPlayerView(playerManagerCallback?.createView(this))
            playbackPlayerMenuElementsInterface?.let { playerManagerCallback?.onMenuElementsChanged(it) }
            getPlayerView()?.context?.let { context ->
                initIfNeeded(context, false, this@PlayerManager.defaultStreamQuality)
                // The DRM callback is installed before the source is set, so it is in place when
                // the stream loads.
                this@PlayerManager.setMediaDrmCallback(source.oqeeMediaDrmCallBack)
                this@PlayerManager.setAudio(selectedAudioLanguage)
                this@PlayerManager.setSubtitles(selectedSubtitleLanguage)
                this@PlayerManager.updateSourceForPlayback(source)
                (this@PlayerManager.player as? IDashPlayer)?.seekToWhenReady(streamPosition = source.streamPosition)
            }
        }

        this.playbackDataSource = source
    }

    val playerMenuElementsInterface: PlayerMenuElementsInterface?
        get() = if (isPlayback) (player as? IDashPlayer)?.playbackPlayerMenuElementsInterface else player?.playerMenuElementsInterface

    private fun setMediaDrmCallback(oqeeMediaDrmCallBack: OqeeMediaDrmCallBack?) {
        logVerbose(TAG, "setMediaDrmCallback: oqeeMediaDrmCallBack = $oqeeMediaDrmCallBack")
        IDashPlayer.setCustomMediaDrmCallback(oqeeMediaDrmCallBack)
    }

    fun setAudio(audioLanguage: String) {
        Log.d(TAG, "setAudio: audioLanguage = '${audioLanguage}'")
        selectedAudioLanguage = audioLanguage
        // Passes the view, the profile's preferred language and the explicit selection, and leaves
        // the choice between them to the player.
        player?.setAudio(
            mediaPlayerWrapper = player?.getPlayerView(),
            preferredAudioLanguage = userPreferenceAudio,
            selectedAudioLanguage = audioLanguage
        )
    }

    fun resetSelectedAudio() {
        Log.d(TAG, "resetSelectedAudio")
        selectedAudioLanguage = ""
    }

    fun setSubtitles(subtitleLanguage: String) {
        Log.d(TAG, "setSubtitles: subtitleLanguage = '${subtitleLanguage}'")
        selectedSubtitleLanguage = subtitleLanguage
        player?.setSubtitle(
            mediaPlayerWrapper = player?.getPlayerView(),
            preferredSubtitleLanguage = userPreferenceSubtitle,
            selectedSubtitleLanguage = subtitleLanguage
        )
    }

    fun resetSelectedSubtitle() {
        Log.d(TAG, "resetSelectedSubtitle")
        selectedSubtitleLanguage = ""
    }

    private val userPreferenceAudio: String
        get() = SharedPrefService.readCurrentProfile()?.audioLanguage?.name ?: AudioLanguage.AUTO.name

    private val userPreferenceSubtitle: String
        get() = SharedPrefService.readCurrentProfile()?.subtitleLanguage?.name ?: SubtitleLanguage.NONE.name

    fun startTransitionWithoutView() {
        logVerbose(TAG, "startTransitionWithoutView")
        player?.keepPlayerOnViewChange()
    }

    /**
     * @param requestAudioFocus if `true` and [volume] is above 0, the audio focus is requested
     */
    fun setVolume(volume: Int, requestAudioFocus: Boolean = false) {
        // Any non-zero value clears the muted flag. For example setVolume(0, true) mutes and
        // requests no focus, while setVolume(50, true) requests focus first.
        isVolumeMuted = volume == 0
        if (requestAudioFocus && volume > 0) {
            player?.let { this.requestAudioFocus(it) }
        }
        player?.setVolume(volume)
    }

    private fun updateSourceForPlayback(source: PlayerDataSource.PlaybackDataSource) {
        logVerbose(TAG, "updateSourceForPlayback: source = $source")
        // The playback format is passed as the stream URL, alongside the DASH URL, subtitle URLs,
        // type and header.
        IDashPlayer.updateSource(
            dashUrl = source.dashUrl,
            streamUrl = source.format,
            subtitlesUrls = source.subtitlesUrls,
            type = source.type,
            header = source.header
        )
    }

    fun showController() {
        player?.showController()
    }

    private fun abandonAudioFocus(playerInterface: PlayerInterface) {
        // Without a player view context there is no AudioManager, so the request stays stored and
        // the flag stays set.
        val audioManager: AudioManager? =
            playerInterface.getPlayerView()?.context?.let { context ->
                ContextCompat.getSystemService(context, AudioManager::class.java)
            }

        if (audioManager == null) {
            logWarning(TAG, "Failed to abandon audio focus: AudioManager not available via ${playerInterface.getPlayerView()}.")
            return
        }

        // The let lambda ends in an assignment and yields Unit, so a null result means no request
        // was stored. The flag is cleared without checking the abandon result.
        val abandonedFocus = currentAudioFocusRequest?.let { currentRequestNotNull ->
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, currentRequestNotNull)
            hasRequestedAudioFocusOrHasFocus = false
            currentAudioFocusRequest = null
        }

        if (abandonedFocus == null) {
            Log.w(TAG, "Failed to abandon audio focus: there was no ongoing request to abandon.")
        }
    }

    private fun requestAudioFocus(playerInterface: PlayerInterface) {
        // Only one request is made while the flag is true. The flag is cleared by a focus loss, a
        // failed request or abandoning the focus.
        if (this.hasRequestedAudioFocusOrHasFocus) {
            return
        }

        val audioManager: AudioManager? =
            playerInterface.getPlayerView()?.context?.let { context ->
                ContextCompat.getSystemService(context, AudioManager::class.java)
            }

        if (audioManager == null) {
            logWarning(TAG, "Failed to request audio focus: AudioManager not available via ${playerInterface.getPlayerView()}.", null)
            return
        }

        val audioAttributes = AudioAttributesCompat.Builder()
            // Intended usage will be that of a media player
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            // Intended usage will be that of a movie
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .build()

        // AUDIOFOCUS_GAIN means that the app will play an undetermined amount of time.
        val focusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(onAudioFocusChangeListener, Handler(Looper.getMainLooper()))
            .setAudioAttributes(audioAttributes)
            .build()
        // Stored before the outcome is known, so even a failed request is kept and can later be
        // abandoned.
        currentAudioFocusRequest = focusRequest

        when (val result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)) {
            // A delayed grant counts as requested, which stops more requests until a focus change
            // arrives.
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED, AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                hasRequestedAudioFocusOrHasFocus = true
            }
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                hasRequestedAudioFocusOrHasFocus = false
            }
            else -> {
                logWarning(TAG, "Failed to request audio focus: unknown request result $result ", null)
                hasRequestedAudioFocusOrHasFocus = false
            }
        }
    }

    /**
     * Created once so the same listener instance goes with every request. Events arrive on the
     * main looper handler given with the request.
     */
    private val onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange -> onAudioFocusChange(focusChange) }

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // A permanent loss clears the flag so a later resume or play asks for focus again.
            // pause() also reports stats.
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasRequestedAudioFocusOrHasFocus = false
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Ducking drops the volume to 10. The next AUDIOFOCUS_GAIN sets it back to
                // 100. Both are skipped while muted.
                if (!this.isVolumeMuted) { setVolume(10); isVolumeDucked = true }
            }
            // Handled like a permanent loss: the flag is cleared and playback paused.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasRequestedAudioFocusOrHasFocus = false
                pause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasRequestedAudioFocusOrHasFocus = true
                // Restores the volume only when this object ducked it. A user mute is left as it
                // is.
                if (isVolumeDucked && !this.isVolumeMuted) setVolume(100)
                isVolumeDucked = false
                // A paused player in PiP resumes without a new request. Otherwise, if nothing is
                // playing, only a stored playback source is replayed, so a live source is not
                // restarted here.
                if (isPause() && isInPipMode) {
                    resume(requestAudioFocus = false)
                } else if (!isPlaying()) {
                    (playbackDataSource to callback).let { (source, callback) ->
                        if (source == null || callback == null) {
                            // A missing source or callback makes the let yield null, which
                            // triggers the warning below. playInternal returns Unit, so a replay
                            // never logs it.
                            return@let null
                        }
                        this.playInternal(source, callback, requestAudioFocus = false)
                    }
                        ?: logWarning(TAG, "Cannot restart playing, missing initial data.")
                }
            }
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                // Sets 100 whatever isVolumeDucked says, and leaves that flag as it is.
                if (!this.isVolumeMuted) setVolume(100)
            }
            else -> logWarning(TAG, "Received unknown audio focus change event: $focusChange")
        }
    }

    /**
     * Works only when the current source is live. The stop report goes out first, then a new
     * report once the player is back on live.
     */
    fun backToLive() {
        logVerbose(TAG, "backToLive")
        (currentDataSource as? PlayerDataSource.LiveDataSource)?.let { source ->

            seekType = null

            val ottPlayer = IDashPlayer

            // The local copy is null in playback mode or when stats are off, which skips the stop
            // report.
            val channelNumber = channelNumber.takeIf { !isPlayback && canReportStats }
            if (channelNumber != null) {
                statsReporter.reportLive(false, channelNumber = channelNumber)
                MediametrieService.manualLive(channelNumber, false)
            }

            // If the channel's player is IDashPlayer it seeks back to live in place. Otherwise the
            // current player is released and the channel's player is set up again with the
            // original source, which also undoes a fallback URL from switchToOtt.
            getPlayerByChannelNumber(this.channelNumber).let {
                if (it == ottPlayer) {
                    // Reuse same player
                    ottPlayer.backToLive()
                    callback?.refreshEndProgramTimer()
                } else {
                    player?.stopAndRelease()
                    player = it
                    initLive(source, updatePlayer = false)
                    player?.play(callback)
                }
            }
            tryReportLive()
        } ?: run {
            logWarning(TAG, "Cannot find current source in backToLive")
        }
    }

    private fun tryReportLive(positionMs: Long? = null) {
        // Reports only for a live source with stats on and a known channel number. positionMs is
        // null except for seeks.
        channelNumber.takeIf { !isPlayback && canReportStats }?.let { channelNumber ->
            MediametrieService.manualLive(channelNumber, isPlaying(), positionMs)
            statsReporter.reportLive(isPlaying(), positionMs, channelNumber, seekType)
        }
    }

    private fun tryReportPlayback() {
        // Skipped during ads, when eventType, programId or contentId is missing, or when
        // IDashPlayer has no underlying player. The current position comes from IDashPlayer.
        playbackDataSource.takeIf { isPlayback && !isPlayingAd && canReportStats }?.let { source ->
            statsReporter.reportPlayback(
                isPlaying = isPlaying(),
                eventType = source.eventType ?: return@let,
                programId = source.programId ?: return@let,
                contentId = source.contentId ?: return@let,
                channelId = source.channelId,
                title = source.title,
                portalId = source.portalId,
                providerId = source.providerId,
                providerName = source.providerName,
                currentPositionMillis = IDashPlayer.player?.currentPosition ?: return@let,
            )
        }
    }

    /**
     * Only onPlayerStateChanged acts, and the other overrides are empty. It is attached only to
     * IDashPlayer's underlying player.
     */
    private val statsListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {}

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

        override fun onTracksChanged(tracks: Tracks) {}

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

        override fun onIsLoadingChanged(isLoading: Boolean) {}

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

        override fun onIsPlayingChanged(isPlaying: Boolean) {}

        override fun onRepeatModeChanged(repeatMode: Int) {}

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

        override fun onPlayerError(error: PlaybackException) {}

        override fun onPositionDiscontinuity(reason: Int) {}

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        override fun onRenderedFirstFrame() {}

        override fun onMetadata(metadata: Metadata) {}

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // player here is this object's PlayerInterface, not an ExoPlayer. Each switch
                    // to STATE_READY syncs play-when-ready and sends a new report.
                    player?.updateState(playWhenReady)
                    reportStats()
                }
            }
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

        override fun onAudioSessionIdChanged(audioSessionId: Int) {}

        override fun onCues(cues: List<Cue>) {}

        override fun onPlaybackStateChanged(playbackState: Int) {}

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

        override fun onVolumeChanged(volume: Float) {}

        override fun onVideoSizeChanged(videoSize: VideoSize) {}

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {

        }

    }

    private fun addStatsListener() {
        // Checked when play runs, so turning canReportStats on later does not attach the listener
        // until the next play.
        if (canReportStats) {
            IDashPlayer.player?.addListener(statsListener)
        }
    }

    fun removeStatsListener() {
        // Public so callers can detach it without stopping playback. Removing it when it is not
        // attached is harmless for the ExoPlayer listener set.
        IDashPlayer.player?.removeListener(statsListener)
    }

    val supportedStreamQualities: List<StreamQuality>
        get() {
            // Empty list when no provider has been set.
            return playerProvider?.getSupportedStreamQualities() ?: listOf()
        }

    private val defaultStreamQuality: StreamQuality
        get() {
            // AUTO when no provider has been set. Used by initIfNeeded during initLive and
            // initPlayBack.
            return playerProvider?.getDefaultStreamQuality() ?: StreamQuality.AUTO
        }

    fun onCanalNeedSubscription() {

        // Checks only canReportStats and not the playback mode, so a stop is reported for any
        // known channel number.
        val reportedChannelNumber = channelNumber.takeIf { canReportStats }
        if (reportedChannelNumber != null) {
            statsReporter.reportLive(false, channelNumber = reportedChannelNumber)
            MediametrieService.manualLive(reportedChannelNumber, false)
        }

        logVerbose(TAG, "onCanalNeedSubscription $channelNumber")
        val channel = ChannelEpgService.getLocalChannel(channelNumber = channelNumber)
        if (channel == null) {
            Log.e(TAG, "failed to find channel infos for number: $channelNumber")
            return
        }
        // Switch to the fallback stream if there is one
        val fallbackDashId = channel.dashFallbackId
        // Without a fallback DASH id the player is left as it is after the stop report.
        if (fallbackDashId == null) {
            Log.i(TAG, "no fallback stream")
            return
        }
        Log.i(TAG, "channel: $channel")
        val fallbackDashStream = channel.getDashStreamUrl(fallbackDashId.toString())
        Log.i(TAG, "fallbackDashStream: $fallbackDashStream")
        // switchToOtt needs the current player's source URL. If it has none, a warning is logged
        // but the overlay is still told about the channel.
        switchToOtt(fallbackDashStream = fallbackDashStream)
        playerManagerCallback?.onChannelChanged(channel)
    }

    fun seekTo(positionMs: Long, seekType: TimeshiftMode): Boolean {
        logVerbose(TAG, "seekTo: positionMs = $positionMs")
        // seekType is stored even when the seek is refused.
        this.seekType = seekType
        // Returns true only when IDashPlayer is current. In that case the target position is
        // reported before the seek is queued.
        return when (player) {
            is IDashPlayer -> {
                tryReportLive(positionMs)
                (player as IDashPlayer).seekToWhenReady(positionMs)
                true
            }
            else -> false
        }
    }
}
