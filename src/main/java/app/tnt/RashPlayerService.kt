/*
 * RashPlayerService drives one RashPlayer instance as a singleton playback backend. updateSource
 * stores the stream URL. play and resume call tryPlay, which either starts playback or defers it
 * until HDMI conditions allow. createVideoView builds the surface and subtitle views that the
 * player renders into. The nested listener receives player events: it rebuilds the audio and
 * subtitle track lists and reapplies the language choice, maps numeric player errors to app codes
 * through ErrorCodeMap and handleError, and fetches DRM licenses in a coroutine on each key
 * request. Pending recovery is kept in shared flags (waitingForHdmi, fallbackOttPending,
 * waitingForReady), which onStateChanged reads when the player reaches PLAYER_IDLE, and which
 * resetState clears.
 */
package app.tnt

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.annotation.SuppressLint
import android.content.Context
import android.media.DeniedByServerException
import android.media.MediaDrm
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import config.AppConfig
import app.drm.DrmSession2
import fr.evlevel.rashplayer.RashPlayer
import fr.evlevel.rashplayer.SubtitleView2
import hdmi.HdmiMonitor
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.text.getLanguageName
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.DrmRepository
import net.soldenia.core.repository.HttpError
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.SpeedTestService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import app.player2.TvPlayerSourceUrl
import telemetry.Telemetry
import player.events.PlayerListener
import services.DisplayService

/**
 * The object keeps SurfaceView and player View references in singleton fields, and this annotation
 * stops lint from flagging them; stop sets surfaceView back to null, while playerView changes only
 * through setPlayerView.
 */
@SuppressLint("StaticFieldLeak")
object RashPlayerService : PlayerInterface(), HdmiMonitor.Listener, CoroutineScope {
    // Maps the player's error code to the branch handled in onError
    object ErrorCodeMap {
        /**
         * A table of 29 slots indexed by the player's error code minus one; slots 0 to 28 are each
         * set exactly once, with distinct values 1 to 29, so every code from 1 through 29 selects
         * its own branch in onError.
         */
        private val errorCodeIndex =
                IntArray(29).also {
                    it[1] = 1
                    it[0] = 2
                    it[26] = 3
                    it[3] = 4
                    it[2] = 5
                    it[4] = 6
                    it[9] = 7
                    it[11] = 8
                    it[10] = 9
                    it[6] = 10
                    it[5] = 11
                    it[7] = 12
                    it[28] = 13
                    it[8] = 14
                    it[15] = 15
                    it[18] = 16
                    it[16] = 17
                    it[17] = 18
                    it[12] = 19
                    it[13] = 20
                    it[14] = 21
                    it[19] = 22
                    it[20] = 23
                    it[21] = 24
                    it[22] = 25
                    it[23] = 26
                    it[24] = 27
                    it[25] = 28
                    it[27] = 29
                }
        /**
         * Subtracts one because codes start at 1. Code 0 would read slot -1 and throw, which is
         * why onError turns 0 into -1 itself; a code above 29 also throws
         * ArrayIndexOutOfBoundsException.
         */
        fun index(errorCode: Int) = errorCodeIndex[errorCode - 1]
        /**
         * Builds the default log text, for example code 7 gives "RASH error 7"; name builds the
         * matching Crashlytics value "RASH_ERROR_7".
         */
        fun message(errorCode: Int) = "RASH error $errorCode"
        fun name(errorCode: Int) = "RASH_ERROR_$errorCode"
    }

    /**
     * The first string of each pair is the flavour value that buildStreamUrl appends to the stream
     * URL; the second is a display label.
     */
    enum class StreamQuality(val qualityLabel: Pair<String, String>) {
        AUTO("auto" to "Automatique"),
        HD("hd" to "HD"),
        SD("sd" to "SD"),
        LD("ld" to "LD"),
    }

    override val TAG: String = "Rash"

    /**
     * Set only by updateSource and cleared by release; tryPlay, buildStreamUrl and the service-id
     * regex all read it, and tryPlay refuses to play while it is null or empty.
     */
    private var streamUrl: String? = null
    /**
     * The last state reported by onStateChanged; it is null before the first callback and after
     * release, and tryFallbackOtt treats null like PLAYER_IDLE.
     */
    private var playerState: RashPlayer.PlayerState? = null
    /**
     * Set when a retry was asked for while the player was not idle; onStateChanged calls
     * retryOnReady again once the state becomes PLAYER_IDLE.
     */
    private var waitingForReady = false
    /**
     * Reset to 3 by play and decremented each time retryOnReady schedules a replay, which caps
     * automatic retries per play call.
     */
    private var remainingRetryCount = 0
    /**
     * True while playback is deferred; an idle state then calls tryPlay. handleError also receives
     * it through the didTryRetry expression in onError.
     */
    private var waitingForHdmi = false
    /**
     * Set when an OTT switch was asked for while the player was still active; onStateChanged
     * finishes it on the next idle state.
     */
    private var fallbackOttPending = false

    /**
     * Public flags for the HDCP check. onHdmiPlugStateChanged sets pending to true and clears the
     * time before it posts HdcpStabilityChecker, and resetState clears pending.
     */
    var hdcpCheckPending = false
    var hdcpCheckTime: Long? = null

    /**
     * Declared before rashPlayer because property initializers run in order, and the RashPlayer
     * constructor needs this listener.
     */
    private val rashPlayerListener = RashPlayerListener()
    /**
     * A single player instance for the object's whole lifetime, using a "rash" subdirectory of the
     * app cache directory.
     */
    private val rashPlayer = RashPlayer(rashPlayerListener, File(AppConfig.appCacheDir, "rash"))
    private var surfaceView: SurfaceView? = null
    /**
     * Parent of every coroutine launched on this scope. play cancels only its children, so the
     * scope stays usable afterwards.
     */
    private val job = Job()
    /**
     * matchEntire must cover the whole URL, and group 1 captures the digits after "service="; for
     * a URL ending in "?service=612&x=1" it yields "612". When there is no match, callers fall
     * back to an empty channel id.
     */
    private val serviceRegex = Regex(".*service=([0-9]+).*")
    /**
     * Holds the bandwidth-check coroutine started by onError's decoder-input branch; updateSource
     * cancels its children when the source changes.
     */
    private var errorRecoveryJob: Job? = null
    /**
     * At most one license request runs at a time: onKeyRequest and stop both call cancelKeyRequest
     * before anything else.
     */
    private var keyRequestJob: Job? = null
    /**
     * The coroutine running WaitForHdmiHdcp from tryPlay; it is cancelled before a new one starts
     * and on stop.
     */
    private var hdmiWaitJob: Job? = null
    /**
     * Bound to the main looper, so a delayed retry runs tryPlay on the main thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one Runnable instance so that pause and stop can remove a pending delayed retry with
     * removeCallbacks.
     */
    private val retryRunnable = Runnable { tryPlay() }

    private var playerView: View? = null
    /**
     * Pairs of stream pid and display name, rebuilt on every onAudioTracksChanged and emptied by
     * updateSource when the URL changes.
     */
    private val audioTracks = mutableListOf<Pair<Int, String>>()
    /**
     * The name of the audio track last selected or reported as selected; getAudios returns it, or
     * an empty string when it is null.
     */
    private var currentAudioName: String? = null

    /**
     * Pairs of subtitle key and display name, kept the same way as audioTracks.
     */
    private val subtitleTracks = mutableListOf<Pair<Int, String>>()
    private var currentSubtitleName: String? = null
    /**
     * Created only when the show-debug preference is on; play attaches it to the player view and
     * stop detaches it.
     */
    private var debugOverlay: DebugOverlay? = null
    /**
     * Never reassigned in this object, so buildStreamUrl appends the AUTO flavour.
     */
    private var currentQuality = StreamQuality.AUTO

    /**
     * The reason label set by onError and sent with the OTT fallback report; resetState puts it
     * back to "unknown".
     */
    var errorReason = "unknown"

    /**
     * Combines job with Dispatchers.Default, so any launch without an explicit dispatcher runs off
     * the main thread, and UI work switches to Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * Nested in the object, so it reaches the singleton's fields and methods directly. It reads
     * the player's track collections inside synchronized(rashPlayer).
     */
    private class RashPlayerListener : RashPlayer.PlayerListener {
        /**
         * Drops null messages and forwards the others to logInfo.
         */
        override fun log(message: String?) {
            if (message != null) {
                logInfo(message)
            }
        }

        /**
         * Only refreshes the debug overlay statistics, when an overlay exists.
         */
        override fun onVideoTrackSelected(pid: Int) {
            Log.i(TAG, "OnSelectedVideoTrackChange")
            debugOverlay?.updateStats()
        }

        /**
         * Hands the player the current surfaceView each time playback starts, so it picks up a
         * surface made by the latest createVideoView; after stop this is null.
         */
        override fun onPlaybackStarting() {
            rashPlayer.setSurfaceView(surfaceView)
        }

        /**
         * Each branch sets an app error code and a reason, and may change the flags below. The
         * defaults are: report, stop the player, notify the callback, no retry, and OTT fallback
         * only if rendering had already started. The common tail then checks connectivity for
         * network causes, then falls back to OTT or retries, and finally calls handleError. The
         * decoder-input branch does this tail inside a coroutine instead.
         */
        override fun onError(e: RashPlayer.RashPlayerException, hasStartedRendering: Boolean) {
            // Records the raw exception and its code name in Crashlytics before any handling, so a
            // later crash report carries the last player error.
            val analytics = FirebaseCrashlytics.getInstance()
            analytics.setCustomKey("rash_error", e.toString())
            analytics.setCustomKey("rash_error_cause", ErrorCodeMap.name(e.errorCode))
            // Only the non-network branch of the RTSP connection case clears this again.
            var canFallBackOtt = hasStartedRendering
            var notifyCallback = true
            var canRetry = false
            var sendReport = true
            var stopPlayer = true
            // The default message joins the code text, the exception message and its cause; some
            // branches replace it with a plainer text.
            var newMessage = ErrorCodeMap.message(e.errorCode) + " | " + e.message + " | " + e.cause
            var newResId = 0
            logError("RASH player error $newMessage")

            var newCode = 0
            var checkConnectivity = false
            // Code 0 is mapped to -1 here because ErrorCodeMap.index(0) would read slot -1 and
            // throw. index only returns 1 to 29, so -1 is the only value that reaches the else
            // branch.
            val errorIndex = if (e.errorCode == 0) -1 else ErrorCodeMap.index(e.errorCode)
            when (errorIndex) {
                // Out of memory is retried: canRetry makes the tail call retryOnReady, unless the
                // OTT fallback is taken first.
                1 -> {
                    newCode = 5100
                    newMessage = "Out of memory, retry..."
                    canRetry = true
                    errorReason = "oom"
                }
                // The error is still logged, reported and stops the player, but the callback is
                // not told.
                2 -> {
                    newCode = 5101
                    notifyCallback = false
                    errorReason = "decoder_output_stuck"
                }
                // All handling for this branch happens in the coroutine, and the return below
                // keeps the common tail from running a second time. Captured locals such as
                // newCode are updated inside the coroutine. canRetry is never set here, so
                // retryOnReady never runs and didTryRetry is always true. The connectivity check
                // of the tail is skipped.
                3 -> {
                    // The decoder input is stuck: a bandwidth check tells which reason to report
                    errorRecoveryJob =
                            RashPlayerService.launch {
                                // If the bandwidth check is cancelled, for example by play
                                // cancelling this scope's children, the catch falls back to the
                                // generic 5102 reason, and the fallback and handleError steps
                                // below still run.
                                try {
                                    if (SpeedTestService.checkLocalBandwidth()) {
                                        newCode = 5103
                                        notifyCallback = false
                                        errorReason = "decoder_input_stuck_speed_test_ok"
                                    } else {
                                        newCode = 5104
                                        notifyCallback = false
                                        errorReason = "decoder_input_stuck_speed_test_ko"
                                    }
                                } catch (ce: CancellationException) {
                                    newCode = 5102
                                    notifyCallback = false
                                    errorReason = "decoder_input_stuck"
                                }
                                // Same order as the common tail: OTT fallback takes priority and
                                // suppresses the callback.
                                if (canFallBackOtt) {
                                    tryFallbackOtt()
                                    notifyCallback = false
                                } else if (canRetry) {
                                    retryOnReady()
                                }
                                handleError(
                                        newCode,
                                        newMessage,
                                        newResId,
                                        false,
                                        e,
                                        !canRetry || !waitingForHdmi,
                                        notifyCallback,
                                        sendReport,
                                        stopPlayer
                                )
                            }
                    // Leaves onError at once; the launched coroutine completes the handling on its
                    // own.
                    return
                }
                4 -> {
                    newCode = 5001
                    errorReason = "bad_url"
                }
                5 -> {
                    // Timeouts are not sent to telemetry or reportError, but they still stop the
                    // player and notify the callback.
                    newCode = 5010
                    sendReport = false
                    errorReason = "timeout"
                }
                6 -> {
                    newCode = 5020
                    errorReason = "setup_failed"
                }
                7 -> {
                    // The kind of cause decides the outcome. The three network exceptions skip the
                    // report and ask for the connectivity check after the when. Any other cause
                    // blocks the OTT fallback and selects the server-upgrade message resource.
                    when (e.cause) {
                        is UnknownHostException -> {
                            newCode = 5023
                            sendReport = false
                            errorReason = "rtsp_unknown_host"
                            checkConnectivity = true
                        }
                        is ConnectException -> {
                            newCode = 5024
                            sendReport = false
                            errorReason = "rtsp_conn_exception"
                            checkConnectivity = true
                        }
                        is SocketTimeoutException -> {
                            newCode = 5025
                            sendReport = false
                            errorReason = "rtsp_conn_timeout"
                            checkConnectivity = true
                        }
                        else -> {
                            canFallBackOtt = false
                            newCode = 5021
                            newResId = R.string.player_error_evlevel_server_upgrade
                            errorReason = "rtsp_conn_failed"
                        }
                    }
                }
                8 -> {
                    newCode = 5022
                    errorReason = "rtsp_setup_failed"
                }
                9 -> {
                    newCode = 5030
                    errorReason = "rtsp_play_failed"
                }
                // Besides setting code 5040, this branch logs the HDMI plug state, each display's
                // info and the connected HDCP level, to help diagnose a refused output.
                10 -> {
                    newCode = 5040
                    // The message is replaced only when a cause exists; otherwise the default
                    // composite text stays.
                    if (e.cause != null) newMessage = "Drm: ${e.cause}"
                    logInfo("isHdmiCurrentlyPlugged: ${HdmiMonitor.isHdmiPlugged}")
                    val displays =
                            DisplayService.displayManager?.displays?.map { DisplayService.displayInfo(it) }
                    displays?.forEach { logInfo("Display: $it") }
                    logInfo("Current hdcp level: ${HdcpLevel.getConnectedHdcpLevel()}")
                    errorReason = "output_not_allowed"
                }
                11 -> {
                    newCode = 5041
                    if (e.cause != null) newMessage = "Drm: ${e.cause}"
                    errorReason = "drm_provisionning_failure"
                }
                12 -> {
                    newCode = 5042
                    if (e.cause != null) newMessage = "Drm: ${e.cause}"
                    errorReason = "setup_failed"
                }
                13 -> {
                    newCode = 5043
                    errorReason = "drm_license_renewal_failure"
                }
                // Like the out-of-memory case, this timeout sets canRetry, so the tail schedules a
                // replay.
                14 -> {
                    newCode = 5110
                    newMessage = "Temps d'attente \u00e9coul\u00e9, nouvel essai ..."
                    canRetry = true
                    errorReason = "rtsp_timeout"
                }
                // The no-network error is broadcast through AuthService, and the user gets the
                // no-connectivity resource; no report is sent.
                15 -> {
                    newCode = 5120
                    AuthService.broadcastNoNetworkError()
                    newMessage = "No Internet connectivity"
                    newResId = R.string.player_error_no_connectivity
                    sendReport = false
                    errorReason = "wan_down"
                }
                16 -> {
                    newCode = 5130
                    newMessage = "No rights for this stream"
                    newResId = R.string.player_error_no_rights
                    errorReason = "not_subscribed"
                }
                17 -> {
                    newCode = 5051
                    sendReport = false
                    errorReason = "rtsp_max_instance"
                }
                18 -> {
                    newCode = 5052
                    sendReport = false
                    errorReason = "rtsp_no_channel"
                }
                19 -> {
                    newCode = 5053
                    sendReport = false
                    errorReason = "not_enough_bandwidth"
                }
                20 -> {
                    newCode = 5054
                    errorReason = "rtsp_max_session"
                }
                21 -> {
                    newCode = 5055
                    errorReason = "rtsp_serv_fail"
                }
                22 -> {
                    newCode = 5056
                    errorReason = "rtsp_too_much_viewers"
                }
                23 -> {
                    newCode = 5057
                    errorReason = "rtsp_not_allowed"
                }
                24 -> {
                    newCode = 5058
                    errorReason = "rtsp_caps_mismath"
                }
                25 -> {
                    newCode = 5059
                    errorReason = "rtsp_remote_leave"
                }
                26 -> {
                    newCode = 5060
                    errorReason = "rtsp_unsupported_transport"
                }
                27 -> {
                    errorReason = "rtsp_closed"
                    newCode = 5070
                }
                28 -> {
                    errorReason = "video_surface"
                    newCode = 5080
                }
                // This branch neither stops the player nor notifies the callback. sendReport stays
                // true, so it is still reported, and errorReason keeps its previous value.
                29 -> {
                    newCode = 5090
                    notifyCallback = false
                    stopPlayer = false
                }
                else -> {
                    // Unknown error
                    errorReason = "other_player_error"
                    // Reached only for error code 0, as explained at the errorIndex computation.
                    newCode = 5999
                }
            }
            // Runs only for the three network causes of the RTSP connection case. runBlocking
            // blocks this thread until the online check returns. When offline, code 5050 is
            // handled with no report and no callback (stopPlayer keeps its default, true),
            // no-network is broadcast, and the return skips the fallback and retry.
            if (checkConnectivity && !runBlocking { NetworkService.isOnline(true) }) {
                newCode = 5050
                handleError(
                        5050,
                        "IPv6 connectivity is unavailable",
                        R.string.player_error_no_ipv6_connectivity,
                        false,
                        e,
                        false,
                        false,
                        false
                )
                AuthService.broadcastNoNetworkError(true)
                return
            }
            // Fallback comes before retry. For example, with canRetry true, rendering not started
            // and the player idle, retryOnReady sets waitingForHdmi to true, so didTryRetry is
            // false || false = false. Once retries are exhausted, waitingForHdmi is left as it
            // was.
            if (canFallBackOtt) {
                tryFallbackOtt()
                notifyCallback = false
            } else if (canRetry) {
                retryOnReady()
            }
            handleError(
                    newCode,
                    newMessage,
                    newResId,
                    false,
                    e,
                    !canRetry || !waitingForHdmi,
                    notifyCallback,
                    sendReport,
                    stopPlayer
            )
        }

        /**
         * Rebuilds subtitleTracks from the player's keyed collection in its order. Each key is
         * paired with a language code, or with "Langue N" using the 1-based position when no code
         * is known (the third track gives "Langue 3"). The entry whose key matches the selected
         * track's computeKey becomes currentSubtitleName. The language choice is then applied
         * again.
         */
        override fun onSubtitleTracksChanged() {
            logInfo("onSubtitleTracksChanged")
            subtitleTracks.clear()
            // Takes the collection under the player lock; a null result makes the loop run zero
            // times.
            val subtitles = synchronized(rashPlayer) { rashPlayer.subtitleTracks }
            for (i in 0 until (subtitles?.size() ?: 0)) {
                if (subtitles != null) {
                    val pid = subtitles.keyAt(i)
                    val t = subtitles.get(pid)
                    var language: String? = null
                    if (t != null) {
                        val info = t.streamInfo
                        language = info.language
                        // A French track of this type is listed under the "qad" code
                        if (info.type == 5 && (language == "fra" || language == "fre")) {
                            language = "qad"
                        }
                    }
                    val streamName = language ?: "Langue %d".format(i + 1)

                    // Read on every pass; -1 stands for no selected track, so no key matches it.
                    val selectedPid =
                            synchronized(rashPlayer) { rashPlayer.subtitleTrack?.streamInfo?.computeKey() ?: -1 }
                    if (selectedPid == pid) {
                        currentSubtitleName = streamName
                    }
                    subtitleTracks.add(Pair(pid, streamName))
                    logInfo("subtitles pid $pid named $streamName")
                }
            }

            // The track list changed, so the stored preferred and selected languages are matched
            // against it again.
            setSubtitle(playerView, preferredSubtitleLanguage, selectedSubtitleLanguage)
        }

        override fun onVideoTracksChanged() {
            logInfo("OnVideoTracksChanged")
        }

        /**
         * Same rebuild as for subtitles, but keyed by stream pid; the selected entry is found
         * through the current audio track's stream pid, with -1 when there is none.
         */
        override fun onAudioTracksChanged() {
            logInfo("onAudioTracksChanged")
            audioTracks.clear()
            // The snapshot is taken under the player lock, and a null collection gives an empty
            // list.
            val audios = synchronized(rashPlayer) { rashPlayer.audioTracks }
            for (i in 0 until (audios?.size() ?: 0)) {
                if (audios != null) {
                    val pid = audios.keyAt(i)
                    val t = audios.get(pid)
                    var language: String? = null
                    if (t != null) {
                        val stream = t.stream
                        language = stream.languageCode
                        // A French track of this type is listed under the "qad" code
                        if (stream.audioType == 3 && (language == "fra" || language == "fre")) {
                            language = "qad"
                        }
                    }
                    // When no language code is known, the track is named by its 1-based position,
                    // for example "Langue 2".
                    val streamName = language ?: "Langue %d".format(i + 1)

                    val selectedPid =
                            synchronized(rashPlayer) { rashPlayer.audioTrack?.stream?.pid ?: -1 }
                    if (selectedPid == pid) {
                        currentAudioName = streamName
                    }
                    audioTracks.add(Pair(pid, streamName))
                    logInfo("audio pid $pid named $streamName")
                }
            }

            // Reapplies the preferred or selected audio language to the new list.
            setAudio(playerView, preferredAudioLanguage, selectedAudioLanguage)
        }

        /**
         * When the state becomes PLAYER_IDLE, at most one pending action runs: the HDMI wait
         * (tryPlay) first, then the OTT fallback, then the retry. retryOnReady sets
         * waitingForHdmi, so an idle state after a scheduled retry also calls tryPlay here.
         */
        override fun onStateChanged(state: RashPlayer.PlayerState?) {
            logInfo("onStateChanged: $state")
            playerState = state
            if (state == RashPlayer.PlayerState.PLAYER_IDLE) {
                if (waitingForHdmi) {
                    tryPlay()
                } else if (fallbackOttPending) {
                    tryFallbackOtt()
                } else if (waitingForReady) {
                    retryOnReady()
                }
            }
            FirebaseCrashlytics.getInstance().setCustomKey("rash_state", state.toString())
        }

        /**
         * The callback learns the stream is ready only when the first frame is shown, except for
         * the immediate check in tryPlay.
         */
        override fun firstFrameDisplayed() {
            callback?.onReady()
        }

        /**
         * Cancels any earlier license request, then launches a new one. The new request encodes
         * the key request in Base64 and posts it with the tokens to the DRM URL on the IO
         * dispatcher. Each API error code is turned into a user message or action. A received
         * license is decoded and given to the DRM session, with its expiration converted from
         * seconds to milliseconds.
         */
        override fun onKeyRequest(b: DrmSession2.KeyRequestHolder) {
            // The session id bytes are logged as hex digits joined with no separator.
            logInfo("performKeyRequest: session id = ${b.data?.joinToString("") { it.toString(16) }}")
            cancelKeyRequest()
            keyRequestJob =
                    RashPlayerService.launch(Dispatchers.Default) {
                        // NO_WRAP keeps line breaks out of the encoded request body.
                        val licenseRequest = Base64.encodeToString(b.request.data, Base64.NO_WRAP)
                        val drm =
                                try {
                                    val token5 = getToken5()
                                    val tokenPromo = RashPlayerService.tokenPromo
                                    // The network call runs on the IO dispatcher, while the rest
                                    // of the coroutine stays on Default.
                                    withContext(Dispatchers.IO) {
                                        logInfo("submit key request for ${buildStreamUrl()} to new DRM API")
                                        DrmRepository.getRashDrm(
                                                AppConfig.rashDrmUrl,
                                                DrmBody(licenseRequest),
                                                token5,
                                                tokenPromo
                                        )
                                    }
                                } catch (e: ApiException) {
                                    // The API error code picks the handling. The parental-code and
                                    // subscription cases stop the player and run their request
                                    // objects on the main thread without calling handleError, so
                                    // nothing is reported. The geo, VPN, stream-count and
                                    // device-count cases get the dedicated codes 5300 to 5303.
                                    logError("Error on key request", e)
                                    when (e.code) {
                                        "need_parental_code" -> {
                                            Log.i(TAG, "need parental code")
                                            rashPlayer.stop()
                                            withContext(Dispatchers.Main) {
                                                CydaZaRequest()()
                                            }
                                        }
                                        "need_subscription" -> {
                                            rashPlayer.stop()
                                            withContext(Dispatchers.Main) {
                                                SubscriptionRequest()()
                                            }
                                        }
                                        "geo_blocked" -> {
                                            val newMessage = "License response error: ${e.message}"
                                            handleError(
                                                    5300,
                                                    newMessage,
                                                    R.string.player_error_geo_blocked,
                                                    false,
                                                    RashPlayer.RashPlayerException(newMessage, e, 7),
                                                    true
                                            )
                                        }
                                        "vpn_blocked" -> {
                                            val newMessage = "License response error: ${e.message}"
                                            handleError(
                                                    5301,
                                                    newMessage,
                                                    R.string.player_error_vpn_blocked,
                                                    false,
                                                    RashPlayer.RashPlayerException(newMessage, e, 7),
                                                    true
                                            )
                                        }
                                        "too_many_streams" -> {
                                            val newMessage = "License response error: ${e.message}"
                                            handleError(
                                                    5302,
                                                    newMessage,
                                                    R.string.player_error_too_many_streams,
                                                    false,
                                                    RashPlayer.RashPlayerException(newMessage, e, 7),
                                                    true
                                            )
                                        }
                                        "too_many_devices" -> {
                                            val newMessage = "License response error: ${e.message}"
                                            handleError(
                                                    5303,
                                                    newMessage,
                                                    R.string.player_error_too_many_devices,
                                                    false,
                                                    RashPlayer.RashPlayerException(newMessage, e, 7),
                                                    true
                                            )
                                        }
                                        else -> {
                                            val cause = e.cause
                                            // HTTP failures map as follows: 403 to 5210, 502 to
                                            // 5211, 418 to 5214 for "payment_refused" or
                                            // "suspended_account", 5216 for "closed_account" and
                                            // 5215 otherwise, and any other status to 5212. For
                                            // example, a 418 with "closed_account" gives 5216.
                                            if (cause is HttpError) {
                                                var newMessage = "License HTTP response error: $cause"
                                                val code = cause.code
                                                val newCode =
                                                        when {
                                                            code == 403 -> 5210
                                                            code == 502 -> 5211
                                                            code == 418 ->
                                                                    when (cause.statusMessage) {
                                                                        "payment_refused" -> 5214
                                                                        "suspended_account" -> 5214
                                                                        "closed_account" -> 5216
                                                                        else -> 5215
                                                                    }
                                                            else -> {
                                                                // For a 400 response, the expiry flag and the "exp"
                                                                // claim of both tokens are added to the message.
                                                                if (cause.code == 400) {
                                                                    val authToken = TokenService.oqeeAuthToken
                                                                    val rightsToken = TokenService.rightsToken
                                                                    newMessage +=
                                                                            ", OqeeAuthToken expired = [${authToken.isExpired()}] (${authToken.payload?.get("exp")}), RightsToken expired = [${rightsToken.isExpired()}] (${rightsToken.payload?.get("exp")})"
                                                                }
                                                                5212
                                                            }
                                                        }
                                                handleError(
                                                        newCode,
                                                        newMessage,
                                                        R.string.player_error_drm_license,
                                                        false,
                                                        RashPlayer.RashPlayerException(newMessage, cause, 7),
                                                        true
                                                )
                                            } else if (cause is IOException) {
                                                // An I/O failure goes through an online check first,
                                                // but it still ends as code 5213.
                                                handleLicenceIoException(cause)
                                            } else {
                                                // Any other cause gets the generic license error
                                                // 5202.
                                                val newMessage = "License response error: ${e.message}"
                                                handleError(
                                                        5202,
                                                        newMessage,
                                                        R.string.player_error_drm_license,
                                                        false,
                                                        RashPlayer.RashPlayerException(newMessage, e, 7),
                                                        true
                                                )
                                            }
                                        }
                                    }
                                    // Ends the coroutine, so no decode is tried after a failed
                                    // request.
                                    return@launch
                                }
                        val licenseEncoded = drm?.license
                        // A missing response or a missing license field is reported as 5203.
                        if (drm == null || licenseEncoded == null) {
                            handleError(
                                    5203,
                                    "License response is null",
                                    R.string.player_error_drm_license,
                                    false,
                                    RashPlayer.RashPlayerException("License response is null", 7),
                                    true
                            )
                            return@launch
                        }
                        // A missing expiration counts as 0; the server value is in seconds, so
                        // 86400 becomes 86400000 ms for provideKeyResponse.
                        val expiration = drm.expiration ?: 0L
                        logInfo("license received, expiration = $expiration")
                        // Each failure type gets its own code: an IllegalArgumentException, for
                        // example from bad Base64 input to decode, gives 5204, then IOException
                        // 5205, DeniedByServerException 5206 and MediaDrmStateException 5207.
                        try {
                            val licenseDecoder = Base64.decode(licenseEncoded, Base64.DEFAULT)
                            b.session.provideKeyResponse(b, licenseDecoder, expiration * 1000L)
                        } catch (e: IllegalArgumentException) {
                            val errorMsg = "Erreur de licence: ${e.message}"
                            handleError(
                                    5204,
                                    errorMsg,
                                    R.string.player_error_drm_license,
                                    false,
                                    RashPlayer.RashPlayerException(errorMsg, e, 7),
                                    true
                            )
                        } catch (e: IOException) {
                            val errorMsg = "Erreur de licence: ${e.message}"
                            handleError(
                                    5205,
                                    errorMsg,
                                    R.string.player_error_drm_license,
                                    false,
                                    RashPlayer.RashPlayerException(errorMsg, e, 7),
                                    true
                            )
                        } catch (e: DeniedByServerException) {
                            val errorMsg = "Erreur de licence: ${e.message}"
                            handleError(
                                    5206,
                                    errorMsg,
                                    R.string.player_error_drm_license,
                                    false,
                                    RashPlayer.RashPlayerException(errorMsg, e, 7),
                                    true
                            )
                        } catch (e: MediaDrm.MediaDrmStateException) {
                            val errorMsg = "Erreur de licence: ${e.message}"
                            handleError(
                                    5207,
                                    errorMsg,
                                    R.string.player_error_drm_license,
                                    false,
                                    RashPlayer.RashPlayerException(errorMsg, e, 7),
                                    true
                            )
                        }
                    }
        }

        /**
         * Only refreshes the debug overlay, like the other selection callbacks.
         */
        override fun onSubtitleTrackSelected(pid: Int) {
            Log.i(TAG, "OnSelectedSubtitleTrackChange pid $pid")
            debugOverlay?.updateStats()
        }

        override fun onAudioTrackSelected(pid: Int) {
            logInfo("OnSelectedAudioTrackChange pid $pid")
            debugOverlay?.updateStats()
        }

        /**
         * Checks on the IO dispatcher whether the DRM URL can be reached. The result is only
         * logged; code 5213 is reported whatever it is.
         */
        suspend fun handleLicenceIoException(e: IOException) {
            logInfo("handleLicenceIoException: checking if online")
            val message = e.toString()
            val isOnline =
                    withContext(Dispatchers.IO) {
                        NetworkService.isOnline(true, AppConfig.rashDrmUrl)
                    }

            logInfo("isOnline: $isOnline")
            handleError(
                    5213,
                    message,
                    R.string.player_error_drm_license,
                    false,
                    RashPlayer.RashPlayerException(message, e, 7),
                    true
            )
        }
    }

    /**
     * Runs the base setup, then clears the recovery flags. An overlay is created only when the
     * debug preference is on; one created earlier is kept.
     */
    override fun initIfNeeded(
            context: Context,
            allowNonDrmFallback: Boolean,
            defaultStreamQuality: playback.StreamQuality
    ) {
        super.initIfNeeded(context, allowNonDrmFallback, defaultStreamQuality)
        resetState()

        // May create debug overlay
        if (SharedPrefService.readShowPlayerDebug()) {
            debugOverlay = DebugOverlay()
        }
    }

    /**
     * Removes the pending retry and clears the flags before stopping the player, so that an idle
     * state reported after the stop finds nothing pending.
     */
    override fun pause() {
        super.pause()
        Log.i(TAG, "Pause")
        FirebaseCrashlytics.getInstance().log("[RASH] asking to pause")
        retryHandler.removeCallbacks(retryRunnable)
        resetState()
        rashPlayer.stop()
    }

    /**
     * Cancels every coroutine still running on this scope, including a delayed stop from
     * keepPlayerOnViewChange, a pending HDMI wait, a license request and a bandwidth check. It
     * then clears the Crashlytics error keys, restores three retries, registers for HDMI events
     * and calls tryPlay. If a debug overlay exists, it is attached to the player view (when that
     * view is a FrameLayout) and its refresh task is started.
     */
    override fun play(callback: PlayerListener?) {
        super.play(callback)
        job.cancelChildren(CancellationException("Play ask to keep player playing"))

        Log.i(TAG, "Player RASH")
        val analytics = FirebaseCrashlytics.getInstance()
        analytics.setCustomKey("last_active_player", "rash")
        analytics.setCustomKey("rash_error", "")
        analytics.setCustomKey("rash_error_cause", "")
        analytics.setCustomKey("rash_error_code", "")
        analytics.setCustomKey("rash_state", "")

        // Three automatic replays are allowed per play call; retryOnReady counts this down.
        remainingRetryCount = 3
        HdmiMonitor.registerHdmiListener(this)
        tryPlay() // ouvre le contenu

        playerView?.let { view ->
            debugOverlay?.also { overlay ->
                overlay.player = rashPlayer
                (view as? FrameLayout)?.also { layout ->
                    val textView = overlay.createView(layout.context, "Rash")
                    overlay.view = textView
                    layout.addView(textView)
                }
                // The task is kept on the overlay so that stop can remove it from the overlay's
                // handler.
                val refreshTask = RefreshRunnable(overlay)
                overlay.refreshTask = refreshTask
                overlay.handler.post(refreshTask)
            }
        }
    }

    /**
     * Cancels the HDMI wait, the delayed retry and the license request, and removes itself from
     * the HDMI listeners. It stops the player only when it is not already idle, drops the surface
     * and detaches the debug overlay. Flags are cleared last.
     */
    override fun stop() {
        logInfo("stop")
        super.stop()
        Log.d(TAG, "Stopping, current state is : ${rashPlayer.state}")
        hdmiWaitJob?.cancel()
        hdmiWaitJob = null
        retryHandler.removeCallbacks(retryRunnable)
        cancelKeyRequest()
        // The listener list is changed while holding the HdmiMonitor lock.
        synchronized(HdmiMonitor) {
            HdmiMonitor.listeners.remove(this)
        }

        if (rashPlayer.state != RashPlayer.PlayerState.PLAYER_IDLE) {
            rashPlayer.stop()
        } else {
            Log.d(TAG, "Stopping, already stopped")
        }

        // Dropping the surface means the next onPlaybackStarting passes null unless
        // createVideoView runs again.
        surfaceView = null
        playerView?.also { view ->
            debugOverlay?.also { overlay ->
                overlay.refreshTask?.let { overlay.handler.removeCallbacks(it) }
                overlay.player = null
                (view as? FrameLayout)?.also { layout ->
                    overlay.view?.let { layout.removeView(it) }
                }
                overlay.view = null
            }
        }
        resetState()
    }

    /**
     * Drops the URL and callback. A tryPlay after release therefore reports error 5001, and with
     * callback null the error and ready callbacks go nowhere.
     */
    override fun release() {
        logInfo("release")
        super.release()
        streamUrl = null
        callback = null
        resetState()
        playerState = null
    }

    /**
     * Detaches the surface at once. After 3000 ms, stopAndRelease runs on the main thread, unless
     * play cancels this coroutine first through cancelChildren.
     */
    override fun keepPlayerOnViewChange() {
        logInfo("keepPlayerOnViewChange: setting SurfaceView to null")
        rashPlayer.updateSurface(null)
        launch(Dispatchers.Default) {
            delay(3000)
            withContext(Dispatchers.Main) { stopAndRelease() }
        }
    }

    /**
     * Accepts only a TvPlayerSourceUrl with a non-null rash URL. It clears the recovery flags, and
     * empties the track lists and names only when the URL really changes, so reloading the same
     * URL keeps them. A null URL is logged, and the previous URL stays.
     */
    override fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        super.updateSource(playerSourceUrl)
        // Only the children of the bandwidth-check job are cancelled, not that job itself.
        errorRecoveryJob?.cancelChildren(CancellationException("Update source"))
        val newRashUrl = (playerSourceUrl as? TvPlayerSourceUrl)?.rashUrl
        if (newRashUrl != null) {
            resetState()
            if (streamUrl != newRashUrl) {
                currentAudioName = null
                currentSubtitleName = null
                audioTracks.clear()
                subtitleTracks.clear()
            }
            streamUrl = newRashUrl
            logInfo("Player RASH url $newRashUrl")
        } else {
            logError(
                    "updateSource: attempted to update source with null RASH URL. Source: $playerSourceUrl."
            )
        }
    }

    /**
     * Plays again from the stored URL, going through the same HDMI checks as play.
     */
    override fun resume() {
        super.resume()
        FirebaseCrashlytics.getInstance().log("[RASH] asking to resume")
        tryPlay()
    }

    /**
     * Clears only the recovery flags, the HDCP pending flag and the reason; remainingRetryCount,
     * hdcpCheckTime and playerState are left as they are.
     */
    fun resetState() {
        waitingForReady = false
        waitingForHdmi = false
        fallbackOttPending = false
        hdcpCheckPending = false
        errorReason = "unknown"
    }

    /**
     * When the count is used up, it stops waiting and gives up. When the player is idle, it uses
     * one retry and posts tryPlay after 2000 ms; otherwise it sets waitingForReady so that
     * onStateChanged calls again on idle. With the count at 3, three replays are scheduled, and
     * the fourth call only clears waitingForReady.
     */
    private fun retryOnReady() {
        Log.i(TAG, "Trying retry")
        if (remainingRetryCount <= 0) {
            Log.i(TAG, "Max retry reached")
            waitingForReady = false
            return
        }
        if (playerState == RashPlayer.PlayerState.PLAYER_IDLE) {
            logInfo("Player ready callback retry, remainingRetryCount = $remainingRetryCount")
            remainingRetryCount--
            waitingForHdmi = true
            retryHandler.postDelayed(retryRunnable, 2000L)
            waitingForReady = false
        } else {
            Log.i(TAG, "Player not ready -> waiting")
            waitingForReady = true // we will get the callback when playerState will be ready
        }
    }

    /**
     * Switches to OTT only when the player is idle or has no known state. It reports the channel
     * service id from the URL and errorReason, then calls switchToOtt. Otherwise it marks the
     * switch as pending, for onStateChanged to complete.
     */
    fun tryFallbackOtt() {
        Log.i(TAG, "Trying fallbackOtt")
        if (playerState == null || playerState == RashPlayer.PlayerState.PLAYER_IDLE) {
            Log.i(TAG, "Player idle, can try ott fallback, reason: $errorReason")
            // A null URL is matched as an empty string, which cannot match, so the reported
            // channel id is empty.
            val matchResult = serviceRegex.matchEntire(streamUrl ?: "")
            val channelSid = matchResult?.groups?.get(1)?.value.orEmpty()
            PlayerErrorReporterService.reportOttFallback(channelSid, errorReason)
            PlayerManager.switchToOtt()
            fallbackOttPending = false
        } else {
            Log.i(TAG, "Player not stopped, wait before trying ott")
            fallbackOttPending = true
        }
    }

    /**
     * Reports 5001 with every flag set when there is no URL. Otherwise it reads the stored device
     * type and decides whether to play now or wait for HDMI, then starts the player with the
     * flavoured URL.
     */
    fun tryPlay() {
        val url = streamUrl
        if (url.isNullOrEmpty()) {
            handleError(
                    5001,
                    "tryPlay: stream URL is null",
                    R.string.player_error_stream_unavailable,
                    false,
                    RashPlayer.RashPlayerException("tryPlay: stream URL is null", 4),
                    true,
                    true,
                    true,
                    true
            )
            return
        }
        FirebaseCrashlytics.getInstance().setCustomKey("rash_url", buildStreamUrl())
        logInfo("try play ${buildStreamUrl()}")
        val deviceType =
                try {
                    // valueOf throws for a stored name that matches no constant, and the catch
                    // maps that to UNKNOWN.
                    DeviceTypeHelper.DeviceType2.valueOf(SharedPrefService.readAndroidTvDeviceType())
                } catch (e: Exception) {
                    DeviceTypeHelper.DeviceType2.UNKNOWN
                }
        logInfo("waitForHdmiHdcp: device type is [$deviceType]")
        waitingForHdmi =
                when (deviceType.ordinal) {
                    0 -> false
                    1 -> {
                        val plugged = HdmiMonitor.isHdmiPlugged
                        logInfo("waitForHdmiHdcp: HDMI is plugged [$plugged]")
                        !plugged
                    }
                    else -> {
                        // Cancels the previous wait so that only one WaitForHdmiHdcp coroutine
                        // runs at a time.
                        hdmiWaitJob?.cancel()
                        hdmiWaitJob = null
                        hdmiWaitJob = launch { WaitForHdmiHdcp()(this) }
                        true
                    }
                }
        if (waitingForHdmi) {
            logInfo("tryPlay: waiting for HDMI to be plugged / waiting for device type to be checked")
        } else {
            logInfo("tryPlay: start playing (HDCP = ${HdcpLevel.getConnectedHdcpLevel()})")
            rashPlayer.play(buildStreamUrl())
            // If the player already reports PLAYER_PLAYING right after play, onReady is sent here
            // as well as through firstFrameDisplayed.
            if (rashPlayer.state == RashPlayer.PlayerState.PLAYER_PLAYING) {
                callback?.onReady()
            }
        }
    }

    /**
     * A plug event while a URL is set starts an HDCP check on a Handler for the calling thread's
     * looper. Any other case stops the player, including a plug event with no URL, which still
     * logs the unplug message.
     */
    override fun onHdmiPlugStateChanged(plugged: Boolean) {
        if (plugged && !streamUrl.isNullOrEmpty()) {
            logInfo("HDMI plugged -> check HDCP")
            hdcpCheckPending = true
            hdcpCheckTime = null
            val handler = Handler()
            handler.post(HdcpStabilityChecker(handler))
        } else {
            logWarning("HDMI unplugged -> Pause")
            rashPlayer.stop()
        }
    }

    /**
     * Appends the flavour as an extra query parameter; for example, a URL ending in "service=12"
     * becomes one ending in "service=12&flavour=auto". A null URL would be rendered as the text
     * "null", so tryPlay checks the URL first.
     */
    fun buildStreamUrl(): String {
        return "$streamUrl&flavour=${currentQuality.qualityLabel.first}"
    }

    /**
     * Returns the first track, in list order, whose name equals the language code or whose
     * resolved language name equals languageName; both comparisons ignore case. It returns null
     * when nothing matches.
     */
    private fun findTrack(
            tracks: List<Pair<Int, String>>,
            language: String,
            languageName: String,
            isSubtitle: Boolean
    ): Pair<Int, String>? {
        return tracks.find { track ->
            track.second.equals(language, ignoreCase = true) ||
                    getLanguageName(track.second, isSubtitle).equals(languageName, ignoreCase = true)
        }
    }

    /**
     * Returns the track names in list order together with the current name, or an empty string
     * when no track has been named as current.
     */
    override fun getAudios(): Pair<List<String>, String> {
        super.getAudios()
        return Pair(
                audioTracks.map { it.second }.toList(),
                if (currentAudioName == null) "" else currentAudioName!!
        )
    }

    /**
     * This backend always reports zero for both values.
     */
    override fun getCurrentStreamInfos(): Pair<Long, Long> {
        return Pair(0L, 0L)
    }

    override fun getPlayerView(): View? {
        return playerView
    }

    /**
     * Returns the subtitle names and the current one, the same way getAudios does.
     */
    override fun getSubtitles(): Pair<List<String>, String> {
        super.getSubtitles()
        return Pair(
                subtitleTracks.map { it.second }.toList(),
                if (currentSubtitleName == null) "" else currentSubtitleName!!
        )
    }

    /**
     * Tries the selected language first (skipped when it is empty), then the preferred language,
     * then the first track. With an empty track list it returns without selecting anything. The
     * chosen pid goes to the player, and its name becomes currentAudioName.
     */
    override fun setAudio(
            nextView: View?,
            preferredAudioLanguage: String,
            selectedAudioLanguage: String
    ) {
        super.setAudio(nextView, preferredAudioLanguage, selectedAudioLanguage)
        val preferredLanguageName = getLanguageName(preferredAudioLanguage, false)
        var audio =
                if (selectedAudioLanguage == "") {
                    findTrack(audioTracks, preferredAudioLanguage, preferredLanguageName, false)
                            ?: audioTracks.firstOrNull() ?: return
                } else {
                    findTrack(
                            audioTracks,
                            selectedAudioLanguage,
                            getLanguageName(selectedAudioLanguage, false),
                            false
                    )
                            ?: findTrack(audioTracks, preferredAudioLanguage, preferredLanguageName, false)
                                    ?: audioTracks.firstOrNull() ?: return
                }
        val analytics = FirebaseCrashlytics.getInstance()
        analytics.log("[RASH] set audio: ${audio.first}")
        analytics.setCustomKey("rash_audio_pid", "${audio.first}")
        Log.i(
                TAG,
                "set audio '${audio.second}' pid ${audio.first} for preferredAudioLanguage = '$preferredAudioLanguage' and selectedAudioLanguage = '$selectedAudioLanguage'"
        )
        rashPlayer.selectAudioTrack(audio.first)
        currentAudioName = audio.second
    }

    /**
     * A selected value equal to NONE, ignoring case, passes pid -1 with an empty name. Otherwise
     * it tries the selected language, then the preferred one, and falls back to -1 rather than to
     * the first track. The chosen key goes to the player, and its name becomes
     * currentSubtitleName.
     */
    override fun setSubtitle(
            nextView: View?,
            preferredSubtitleLanguage: String,
            selectedSubtitleLanguage: String
    ) {
        super.setSubtitle(nextView, preferredSubtitleLanguage, selectedSubtitleLanguage)
        var subtitle: Pair<Int, String> =
                if (selectedSubtitleLanguage.equals(SubtitleLanguage.NONE.name, ignoreCase = true)) {
                    Pair(-1, "")
                } else {
                    val preferredLanguageName = getLanguageName(preferredSubtitleLanguage, true)
                    if (selectedSubtitleLanguage == "") {
                        findTrack(subtitleTracks, preferredSubtitleLanguage, preferredLanguageName, true)
                                ?: Pair(-1, "")
                    } else {
                        findTrack(
                                subtitleTracks,
                                selectedSubtitleLanguage,
                                getLanguageName(selectedSubtitleLanguage, true),
                                true
                        )
                                ?: findTrack(
                                        subtitleTracks,
                                        preferredSubtitleLanguage,
                                        preferredLanguageName,
                                        true
                                )
                                        ?: Pair(-1, "")
                    }
                }
        val analytics = FirebaseCrashlytics.getInstance()
        analytics.log("[RASH] set subtitle: ${subtitle.first}")
        analytics.setCustomKey("rash_subtitle_pid", "${subtitle.first}")
        Log.i(
                TAG,
                "set subtitle '${subtitle.second}' pid ${subtitle.first} for preferredSubtitleLanguage = '$preferredSubtitleLanguage' and selectedSubtitleLanguage = '$selectedSubtitleLanguage'"
        )
        rashPlayer.selectSubtitleTrack(subtitle.first)
        currentSubtitleName = subtitle.second
    }

    /**
     * Only stored here; play and stop use it to attach and detach the debug overlay.
     */
    override fun setPlayerView(view: View?) {
        playerView = view
    }

    /**
     * Builds a FrameLayout that fills its parent and has a fresh generated id. It holds a new
     * SurfaceView, which replaces surfaceView and is given to the player, followed by a
     * SubtitleView2 that the player uses as its subtitle callback and decoder view. The subtitle
     * view is added after the surface, so it sits above it in the layout.
     */
    override fun createVideoView(context: Context, surfaceIsSecure: Boolean): View {
        super.createVideoView(context, surfaceIsSecure)
        return FrameLayout(context).also {
            it.layoutParams =
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            it.id = View.generateViewId()
            Log.i(TAG, "New surface")
            FirebaseCrashlytics.getInstance().log("[RASH] New surface")

            surfaceView =
                    SurfaceView(context).apply {
                        logInfo("created new SurfaceView: $this")
                        layoutParams =
                                ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        setSecure(!surfaceIsSecure)
                    }
            rashPlayer.setSurfaceView(surfaceView)
            it.addView(surfaceView)

            // Add subtitle view
            val subtitleView = SubtitleView2(context, null)
            subtitleView.layoutParams =
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            it.addView(subtitleView)
            rashPlayer.subtitleCallback = subtitleView
            rashPlayer.subtitleDecoder?.view = subtitleView
        }
    }

    /**
     * Runs these steps in order: log the error, record the code in Crashlytics, send telemetry if
     * sendReport, stop the player if stopPlayer, call reportError with the channel service id if
     * sendReport, and post PlayerError to the callback if notifyCallback. The callback is posted
     * through GlobalScope on the main thread, so cancelling this object's job does not drop it.
     */
    fun handleError(
            newCode: Int,
            newMessage: String?,
            newResId: Int,
            sendErrorMessage: Boolean,
            error: RashPlayer.RashPlayerException,
            didTryRetry: Boolean,
            notifyCallback: Boolean = true,
            sendReport: Boolean = true,
            stopPlayer: Boolean = true
    ) {
        logError(error.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("rash_error_code", newCode.toString())
        if (sendReport) {
            // Telemetry gets the underlying cause when there is one, and otherwise the wrapping
            // player exception.
            Telemetry.report(TAG, "[ERR] $TAG RASH ERROR #$newCode: $newMessage", error.cause ?: error)
        }
        if (stopPlayer) {
            rashPlayer.stop()
        }
        if (sendReport) {
            val matchResult = serviceRegex.matchEntire(streamUrl ?: "")
            val channelSid = matchResult?.groups?.get(1)?.value ?: ""
            logInfo("streamUrl: $streamUrl")
            // A null message is reported as an empty string.
            reportError("rash", channelSid, newCode, newMessage ?: "", error)
        }
        if (notifyCallback) {
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onError(PlayerError(TAG, didTryRetry, newCode, newResId, sendErrorMessage))
            }
        }
    }

    /**
     * Cancels the running license coroutine, if any, and forgets it, so that a new key request
     * starts clean.
     */
    fun cancelKeyRequest() {
        logInfo("cancelKeyRequest")
        keyRequestJob?.cancel(CancellationException("keyRequestJob canceled by cancelKeyRequest()"))
        keyRequestJob = null
    }
}
