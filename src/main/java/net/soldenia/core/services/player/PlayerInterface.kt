package net.soldenia.core.services.player

import android.content.Context
import android.util.Log
import android.view.View
import java.util.Date
import java.util.LinkedList
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import playback.StreamQuality
import player.events.PlayerListener
import utils.logEvent

/**
 * Common interface for players.
 */
abstract class PlayerInterface {
    companion object {
        /** Fallback label for unknown track language. */
        const val TRACK_LABEL_FALLBACK: String = "Langue %d"
        /**
         * An empty string means no track is selected, both in the selection fields and in the
         * second item returned by getAudios and getSubtitles.
         */
        const val NO_TRACK_SELECTED: String = ""
    }

    /**
     * State of the player (by default state is releasing)
     */
    enum class State {
        INIT,
        BUFFER,
        PLAY,
        RESUME,
        PAUSE,
        STOP,
        RELEASE
    }

    var playerMenuElementsInterface: PlayerMenuElementsInterface? = null
    var playbackPlayerMenuElementsInterface: PlayerMenuElementsInterface? = null

    /** Tag of the player. */
    abstract val TAG: String

    /** Current player state */
    private var state: State = State.RELEASE

    var preferredAudioLanguage: String = AudioLanguage.AUTO.name
    var selectedAudioLanguage: String = NO_TRACK_SELECTED
    var preferredSubtitleLanguage: String = SubtitleLanguage.NONE.name
    var selectedSubtitleLanguage: String = NO_TRACK_SELECTED

    /** Current playerSource url */
    private var playerSourceUrl: PlayerSourceUrl? = null

    /** Callback of the current playback. */
    var callback: PlayerListener? = null

    /**
     * The token5 related to the stream that is currently playing.
     * Always read it through getToken5().
     * */
    private var token5: String? = null
    private var token5Url: PlayerSourceUrl? = null

    /** The promo token of the current stream. */
    var tokenPromo: String? = null

    /** Queue of the latest 128 log lines */
    private val logQueue: LinkedList<String> = LinkedList()

    // -------------------------------------------------------------------------------------------
    // ACTIONS
    // -------------------------------------------------------------------------------------------
    /** Add a new event to the queue, remove oldest if needed */
    private fun appendLog(message: String) {
        val now = Date().toString()

        // Log lines can come from any thread, so every access to logQueue holds its own lock.
        synchronized(logQueue) {
            if (logQueue.size >= 128) {
                logQueue.removeFirst()
            }

            logQueue.addLast("$now $message")
        }
    }

    /** View to display the video stream treat by the controller. */
    open fun createVideoView(context: Context, useSurfaceView: Boolean): View {
        Log.i("PlayerInterface", "$TAG createVideoView")
        return View(context)
    }

    open fun getAudios(): Pair<List<String>, String> {
        Log.i("PlayerInterface", "$TAG getAudios")
        return Pair(emptyList(), NO_TRACK_SELECTED)
    }

    open fun getCurrentSourceUrl(): PlayerSourceUrl? {
        Log.i("PlayerInterface", "getCurrentStreamUrl not implemented in $TAG")
        // By default this returns the URL stored by updateSource, or null before the first call.
        return playerSourceUrl
    }

    /** Get the currentPosition and the duration of the ongoing video `<cursor, duration>`. */
    abstract fun getCurrentStreamInfos(): Pair<Long, Long>

    /** Get the view binded by the controller to display the video stream */
    abstract fun getPlayerView(): View?

    /** Returns the information about the ongoing resource's available subtitle tracks `
     * <Languages, UsedLanguage>`. */
    open fun getSubtitles(): Pair<List<String>, String> {
        Log.i("PlayerInterface", "$TAG getSubtitles")
        return Pair(emptyList(), NO_TRACK_SELECTED)
    }

    /**
     * Getter of the token5 linked to the current player url.
     * Return null if the token doesn't match with the current player URL
     * (or if no token5 has been saved)
     */
    fun getToken5(): String? {
        if (token5 == null) {
            return null
        }

        // token5 is bound to the URL captured by setToken5. If updateSource has switched to
        // another URL, the token is dropped on this read, so a token from the previous stream is
        // never returned. The URLs are compared with equals.
        if (token5Url != playerSourceUrl) {
            Log.i(TAG, "invalidate token5 $token5Url != $playerSourceUrl")
            token5 = null
        }
        return token5
    }

    /** Add new log event*/
    fun logError(msg: String, err: Throwable? = null) {
        logEvent(TAG, "ERR", msg, err) { str ->
            appendLog(str)
        }
    }

    /** Add new log event*/
    fun logInfo(msg: String) {
        logEvent(TAG, "INFO", msg, null) { str ->
            appendLog(str)
        }
    }

    /** Add new log event*/
    fun logWarning(msg: String) {
        logEvent(TAG, "WARN", msg, null) { str ->
            appendLog(str)
        }
    }

    open fun initIfNeeded(
        context: Context,
        useSurfaceView: Boolean = false,
        defaultStreamQuality: StreamQuality
    ) {
        Log.i("PlayerInterface", "$TAG InitIfNeed")
        state = State.INIT
    }

    /** Return if the player is actually on pause. */
    val isPause: Boolean
        get() = state == State.PAUSE

    /** Return if the player is actually playing */
    val isPlaying: Boolean
        get() = state == State.PLAY || state == State.RESUME

    open fun pause() {
        Log.i("PlayerInterface", "$TAG pause")
        state = State.PAUSE
    }

    open fun play(callback: PlayerListener?) {
        Log.i("PlayerInterface", "$TAG play")

        // Reset log queue
        synchronized(logQueue) {
            // Each play starts an empty log, so a report holds only lines logged since the last
            // play.
            logQueue.clear()
        }

        this.callback = callback
        state = State.PLAY
    }

    /** Clear all ongoing state of the player */
    open fun release() {
        Log.i("PlayerInterface", "$TAG release")
        state = State.RELEASE
        // Selections are reset, but preferred languages are kept across release for the next
        // playback.
        selectedAudioLanguage = NO_TRACK_SELECTED
        selectedSubtitleLanguage = NO_TRACK_SELECTED
        token5 = null
        // release passes null to the abstract setPlayerView, so every subclass must accept null
        // there.
        setPlayerView(null)
        tokenPromo = null
    }

    /** Report a player error with the latest logs and the exception causes */
    fun reportError(player: String, streamId: String, errorCode: Number, msg: String, e: Exception? = null) {
        val builder = StringBuilder()

        // Copy log queue
        synchronized(logQueue) {
            // The copy is made under the lock so a concurrent appendLog cannot change the queue
            // during iteration.
            val it = logQueue.iterator()
            while (it.hasNext()) {
                builder.append(it.next())
                builder.append("\n")
            }
        }

        // Exception
        var causeId = 0
        var cause: Throwable? = e
        Log.w(TAG, "ROOT CAUSE: $cause")
        // At most 10 causes along the chain are written, which also ends a chain that loops back
        // on itself.
        while (cause != null && causeId++ < 10) {
            val stackTrace = cause.stackTrace.asIterable()
            builder.append("\n\n")
            builder.append(cause.toString())
            Log.w(TAG, "CAUSE: $cause")
            stackTrace.forEach { stack ->
                builder.append("\n")
                builder.append(stack.toString())
                Log.w(TAG, stack.toString())
            }

            cause = cause.cause
        }

        // The caller's message is placed after the log lines and stack traces.
        builder.append("\n").append(msg)

        PlayerErrorReporterService.reportError(player, streamId, errorCode, builder.toString())
    }

    open fun resume() {
        Log.i("PlayerInterface", "$TAG resume")
        state = State.RESUME
    }

    /** Change the preferred and selected audio languages */
    open fun setAudio(mediaPlayerWrapper: View?, preferredAudioLanguage: String, selectedAudioLanguage: String) {
        Log.i("PlayerInterface", "$TAG setAudio: preferredAudioLanguage = '$preferredAudioLanguage', selectedAudioLanguage = '$selectedAudioLanguage'")
        this.preferredAudioLanguage = preferredAudioLanguage
        this.selectedAudioLanguage = selectedAudioLanguage
    }

    abstract fun keepPlayerOnViewChange()

    abstract fun setPlayerView(view: View?)

    open fun setSubtitle(
        mediaPlayerWrapper: View?,
        preferredSubtitleLanguage: String,
        selectedSubtitleLanguage: String
    ) {
        Log.i("PlayerInterface", "$TAG setSubtitle: preferredSubtitleLanguage = '$preferredSubtitleLanguage', selectedSubtitleLanguage = '$selectedSubtitleLanguage'")
        this.preferredSubtitleLanguage = preferredSubtitleLanguage
        this.selectedSubtitleLanguage = selectedSubtitleLanguage
    }

    /**
     * Save a token5 linked to the current player url
     */
    fun setToken5(token5: String?) {
        // Only whether the token is null is logged, never its value.
        Log.i(TAG, "setting token5: ${if (token5 == null) "null" else "***"}")
        this.token5 = token5
        // getCurrentSourceUrl is open, so an override decides which URL the token is bound to.
        // Calling this before updateSource binds the token to the previous URL.
        this.token5Url = getCurrentSourceUrl()
    }

    /** Set player volume. */
    open fun setVolume(volume: Int) {
        Log.i("PlayerInterface", "set volume to $volume")
    }

    /** Show the player control view (in special case.) */
    open fun showController() {
        Log.i("PlayerInterface", "$TAG showController")
    }

    /** Stop the playing video */
    open fun stop() {
        Log.i("PlayerInterface", "$TAG stop")
        state = State.STOP
    }

    /** Shortcut to call stop and release together */
    fun stopAndRelease() {
        // stop runs before release, so an overridden stop still sees the pre-release state. The
        // final state is RELEASE.
        this.stop()
        this.release()
    }

    /** Change the player source according the [PlayerSourceUrl] informations  */
    open fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        // A set forceChannelId is cleared on any source change. If this player is not IDashPlayer,
        // IDashPlayer is also stopped and released.
        IDashPlayer.apply {
            // Stop the player if it has a force channel id
            forceChannelId?.let {
                Log.i("PlayerInterface", "Remove force channel Id Dash & release Dash player")
                forceChannelId = null

                if (this@PlayerInterface !is IDashPlayer) {
                    IDashPlayer.stopAndRelease()
                }
            }
        }

        this.playerSourceUrl = playerSourceUrl
        Log.i("PlayerInterface", "$TAG updateSource")
        state = State.BUFFER
    }

    /** On error or ended change the state of the player from the given controller library */
    fun updateState(isPlaying: Boolean) {
        // Every non-playing outcome becomes PAUSE, so isPause is true after an error or at the end
        // of a stream.
        state = if (isPlaying) State.PLAY else State.PAUSE
    }
}
