/*
 * Plays terrestrial TV through the platform TvView, exposed as one shared player object.
 * initIfNeeded picks the TV input whose id starts with the target prefix, updateSource stores the
 * channel URL and createVideoView builds the view. play then tunes that TvView to the input and
 * URL once setPlayerView has supplied the layout holding it. TntInputCallback refills the shared
 * audio and subtitle lists when tracks change, reapplies the language choices, reports Dolby audio
 * and records the selected track ids that getAudios and getSubtitles report. A weak or unknown
 * loss of video opens the error screen.
 */
package app.tnt

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.tv.TvInputManager
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.player2.TvPlayerSourceUrl
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerInterface
import playback.StreamQuality
import app.text.getLanguageName
import player.events.PlayerListener

@SuppressLint("StaticFieldLeak")
object TntPlayer: PlayerInterface() {
    private const val tag = "TNT"

    /**
     * Channel URL passed to tune; set by updateSource and cleared by release.
     */
    private var sourceUrl : String? = null
    /**
     * Ids last reported by onTrackSelected; cleared when the source changes so an old channel's
     * choice is not reported.
     */
    private var selectedAudioTrackId: String? = null
    private var selectedSubtitleTrackId: String? = null
    /**
     * Id of the matching TV input; null until initIfNeeded finds one, and null again after
     * release.
     */
    private var tvInputId: String? = null

    /**
     * Pairs of (label, track id) in the order the input reported them; the label is the language
     * code, or "qad" for hard-of-hearing subtitles.
     */
    private val audioTracks: MutableList<Pair<String, String>> = mutableListOf()
    private val subtitleTracks: MutableList<Pair<String, String>> = mutableListOf()

    /**
     * Generated id of the TvView built by createVideoView, used to look it up inside playerView;
     * each call replaces it.
     */
    private var videoViewId: Int? = null
    /**
     * Set only by setPlayerView; play, pause and stop reach no TvView until it holds the layout
     * from createVideoView.
     */
    private var playerView: View? = null

    private const val TARGET_INPUT_PREFIX = "org.dtvkit.inputsource/"

    /** This object, for callers that hold the players as values. */
    val instance: TntPlayer
        get() = this

    // Matches a track either by its language code or by its language display name
    fun findTrack(list: MutableList<Pair<String, String>>, trackLang: String, trackLangName: String, isSubtitle: Boolean): Pair<String, String>? {
        // Returns the first pair in list order whose code equals trackLang ignoring case, or whose
        // display name equals trackLangName; e.g. for [(fra,1),(eng,2)] and trackLang "ENG" it
        // returns (eng,2), and null when nothing matches.
        for (pair in list) {
            if (pair.first.equals(trackLang, ignoreCase = true) || getLanguageName(pair.first, isSubtitle).equals(trackLangName, ignoreCase = true)) {
                return pair
            }
        }
        return null
    }

    @SuppressLint("SetTextI18n")
    private fun generateDebugView(context: Context, textSize: Float): View {
        Log.i(tag + "DebugHelper", "generateDebugView")
        val textView = TextView(context)
        textView.setId(View.generateViewId())
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins and padding are raw pixels, while the text size is in sp.
        layoutParams.topMargin = 10
        layoutParams.rightMargin = 10
        layoutParams.bottomMargin = 10
        layoutParams.leftMargin = 10
        textView.setLayoutParams(layoutParams)
        textView.setPadding(10, 5, 10, 5)
        // A translucent black background behind white text keeps the label readable over video.
        textView.setBackgroundColor(Color.parseColor("#77000000"))
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        textView.setText("$tag")
        return textView
    }

    /**
     * Set on each TvView; it writes the object's shared track state and uses context to open the
     * error screen.
     */
    class TntInputCallback(private val context: Context) : TvView.TvInputCallback() {

        override fun onConnectionFailed(inputId: String?) {
            super.onConnectionFailed(inputId)
            Log.i(tag, "onConnectionFailed: ${inputId}")
        }

        override fun onDisconnected(inputId: String?) {
            super.onDisconnected(inputId)
            Log.i(tag, "onDisconnected: ${inputId}")
        }

        override fun onTrackSelected(inputId: String?, type: Int, trackId: String?) {
            Log.i(tag, "onTrackSelected: ${inputId}, type = $type, trackId = $trackId")
            // Only audio and subtitle selections are recorded; they feed getAudios and
            // getSubtitles, and other track types are ignored.
            when (type) {
                TvTrackInfo.TYPE_AUDIO -> {
                    selectedAudioTrackId = trackId
                }
                TvTrackInfo.TYPE_SUBTITLE -> {
                    selectedSubtitleTrackId = trackId
                }
            }
        }

        override fun onTracksChanged(inputId: String?, tracks: List<TvTrackInfo>?) {
            Log.i(tag, "onTracksChanged: ${inputId}")
            // Both lists are rebuilt from scratch on every change, so tracks that disappear are
            // dropped.
            audioTracks.clear()
            subtitleTracks.clear()
            var hasDolby = false
            if (tracks != null) {
                tracks.forEach { track ->
                    if (track.language != null) {
                        Log.i(tag, "onTracksChanged: add track type = ${track.type}, id = ${track.id}, language = ${track.language}")
                        if (track.extra != null) {
                            track.extra.keySet().forEach { key ->
                                Log.i(tag, "   - extra $key -> ${track.extra.get(key)}")
                            }
                        }
                        when (track.type) {
                            TvTrackInfo.TYPE_AUDIO -> {
                                audioTracks.add(Pair(track.language, track.id))
                                val audioCodec = track.extra?.getString("audio_codec")
                                // Any audio track coded as EAC3 or AC3 marks the stream as having
                                // Dolby audio.
                                if (audioCodec == "EAC3" || audioCodec == "AC3") {
                                    hasDolby = true
                                }
                            }
                            TvTrackInfo.TYPE_SUBTITLE -> {
                                val label =
                                    if (track.extra?.getBoolean("is_hard_hearing") == true)
                                        "qad"
                                    else
                                        track.language
                                subtitleTracks.add(Pair(label, track.id))
                            }
                        }
                    }
                }
                // Selection is reapplied to playerView only when a track list was given; with a
                // null list both lists stay empty and onDolby still receives false.
                setAudio(playerView, preferredAudioLanguage, selectedAudioLanguage)
                setSubtitle(playerView, preferredSubtitleLanguage, selectedSubtitleLanguage)
            }

            callback?.onDolby(hasDolby)
        }

        override fun onVideoAvailable(inputId: String?) {
            super.onVideoAvailable(inputId)
            Log.i(tag, "onVideoAvailable: ${inputId}")
        }

        override fun onVideoUnavailable(inputId: String?, reason: Int) {
            super.onVideoUnavailable(inputId, reason)
            Log.i(tag, "onVideoUnavailable: ${inputId} ${reason}")

            // Lazy, so the current source is read only for the two reasons that show an error. A
            // source that is not a TvPlayerSourceUrl, or that has neither a dash nor a rash URL,
            // gets the plain low-signal key; any other gets the fallback key.
            val lowSignalMessage by lazy {
                val tvSourceUrl = getCurrentSourceUrl() as? TvPlayerSourceUrl
                if (tvSourceUrl?.dashUrl == null && tvSourceUrl?.rashUrl == null) {
                    "tnt_low_signal"
                } else {
                    "tnt_low_signal_fallback"
                }
            }

            when (reason) {
                TvInputManager.VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL -> {
                    FirebaseCrashlytics.getInstance().log("TNT VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL show error")
                    // Nothing opens unless the context given to the callback is an Activity.
                    val activity = context as? Activity
                    activity?.startActivity(ErrorActivity.createIntent(context, ApiException(lowSignalMessage)))
                }
                TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN -> {
                    FirebaseCrashlytics.getInstance().log("TNT VIDEO_UNAVAILABLE_REASON_UNKNOWN show error")
                    val activity = context as? Activity
                    activity?.startActivity(ErrorActivity.createIntent(context, ApiException(lowSignalMessage)))
                }
                else -> {
                    // Other reasons, such as tuning or buffering, are only logged.
                    Log.i(tag, "No action for this reason")
                }
            }
        }

    }

    override fun createVideoView(context: Context, streamInfoEnabled: Boolean): View {
        super.createVideoView(context, streamInfoEnabled)

        // Root that holds the TvView and, on top of it, the optional debug label.
        val linearLayout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            id = View.generateViewId()
        }


        val tvView = TvView(context).apply {
            id = View.generateViewId()
            // Stored so later calls can find this TvView inside whatever view setPlayerView
            // supplied.
            videoViewId = id
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setCallback(TntInputCallback(context))
        }
        linearLayout.addView(tvView)

        // The debug label is added after the TvView, so it draws over the video.
        if (SharedPrefService.readShowPlayerDebug()) {
            val debugView = generateDebugView(context, 9f)
            linearLayout.addView(debugView)
        }

        return linearLayout
    }

    override fun getAudios(): Pair<List<String>, String> {
        super.getAudios()
        val audios = mutableListOf<String>()
        var selectedAudio = ""
        // Labels come back in list order, with the label whose id matches the selected id; an
        // empty string means none matched, and if several share the id the last one wins.
        audioTracks.forEach { (audioName, audioId) ->
            audios.add(audioName)
            if (audioId == selectedAudioTrackId) {
                selectedAudio = audioName
            }
        }
        return Pair(audios.toList(), selectedAudio)
    }

    override fun getCurrentStreamInfos(): Pair<Long, Long> {
        // No stream figures are available from this player; both values are 0.
        return Pair<Long, Long>(0L, 0L)
    }

    override fun getPlayerView(): View? {
        return playerView
    }

    override fun getSubtitles(): Pair<List<String>, String> {
        super.getSubtitles()
        val subtitles = mutableListOf<String>()
        var selectedSubtitle = ""
        subtitleTracks.forEach { (subtitleName, subtitleId) ->
            subtitles.add(subtitleName)
            if (subtitleId == selectedSubtitleTrackId) {
                selectedSubtitle = subtitleName
            }
        }
        return Pair(subtitles.toList(), selectedSubtitle)
    }

    override val TAG: String
        get() = tag

    override fun initIfNeeded(context: Context, force: Boolean, defaultStreamQuality: StreamQuality) {
        super.initIfNeeded(context, force, defaultStreamQuality)
        // Skips the scan when an input is already known, unless forced; a forced scan that finds
        // no match keeps the old id.
        if (tvInputId != null && !force) {
            return
        }

        val tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager
        // If several inputs match, the last one listed wins.
        tvInputManager?.tvInputList?.forEach { tvInputInfo ->
            if (tvInputInfo.id.startsWith(TARGET_INPUT_PREFIX)) {
                tvInputId = tvInputInfo.id
            }
        }
    }

    override fun keepPlayerOnViewChange() {
        stopAndRelease()
    }

    override fun pause() {
        super.pause()

        // Pausing resets the TvView and ends the tuned session; resume tunes again through play.
        videoViewId?.let {
            playerView?.findViewById<TvView?>(it)?.apply {
                reset()
            }
        }
    }

    override fun play(playerListener: PlayerListener?) {
        super.play(playerListener)
        Log.i(tag, "play")
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("last_active_player", "dvb")
            setCustomKey("dvb_url", sourceUrl ?: "")
        }
        // Tuning happens only when the view id, player view, input id and source URL are all
        // present; onReady is called even when it does not happen.
        videoViewId?.let {
            playerView?.findViewById<TvView?>(it)?.apply {
                tvInputId?.let { inputId ->
                    sourceUrl?.let { url ->
                        tune(inputId, Uri.parse(url))
                    }
                }
            }
        }

        playerListener?.onReady()
    }

    override fun release() {
        super.release()
        sourceUrl = null
        // Clearing the input id makes the next initIfNeeded rescan the inputs, and play will not
        // tune until both are set again.
        tvInputId = null
    }

    override fun resume() {
        super.resume()
        play(null)
    }

    override fun setAudio(view: View?, preferredAudioLanguage: String, selectedAudioLanguage: String) {
        super.setAudio(view, preferredAudioLanguage, selectedAudioLanguage)

        // With no selected language the order is preferred, then the first track; with one it is
        // selected, then preferred, then first. E.g. preferred "fra", list [(eng,1),(deu,2)] gives
        // (eng,1) and selects id 1. An empty list returns without selecting, so any non-empty list
        // always gets an audio track.
        val audioTrack = if (selectedAudioLanguage == "") {
            findTrack(
                list = audioTracks,
                trackLang = preferredAudioLanguage,
                trackLangName = getLanguageName(preferredAudioLanguage, false),
                isSubtitle = false
            ) ?: audioTracks.firstOrNull() ?: return
        } else {
            findTrack(
                list = audioTracks,
                trackLang = selectedAudioLanguage,
                trackLangName = getLanguageName(selectedAudioLanguage, false),
                isSubtitle = false
            ) ?: findTrack(
                list = audioTracks,
                trackLang = preferredAudioLanguage,
                trackLangName = getLanguageName(preferredAudioLanguage, false),
                isSubtitle = false
            ) ?: audioTracks.firstOrNull() ?: return
        }

        videoViewId?.let {
            Log.i(tag, "setAudio audio track id = '${audioTrack.second}'")
            // The track is selected on the view passed in, found by videoViewId, not necessarily
            // on playerView.
            view?.findViewById<TvView?>(it)?.apply {
                selectTrack(TvTrackInfo.TYPE_AUDIO, audioTrack.second)
            }
        }
    }

    override fun setPlayerView(playerView: View?) {
        this.playerView = playerView
    }

    override fun setSubtitle(view: View?, preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        super.setSubtitle(view, preferredSubtitleLanguage, selectedSubtitleLanguage)

        // Unlike audio, subtitles have no first-track fallback: when neither language matches, the
        // track stays null.
        val subtitleTrack = if (selectedSubtitleLanguage == "") {
            findTrack(
                list = subtitleTracks,
                trackLang = preferredSubtitleLanguage,
                trackLangName = getLanguageName(preferredSubtitleLanguage, true),
                isSubtitle = true
            )
        } else {
            findTrack(
                list = subtitleTracks,
                trackLang = selectedSubtitleLanguage,
                trackLangName = getLanguageName(selectedSubtitleLanguage, true),
                isSubtitle = true
            ) ?: findTrack(
                list = subtitleTracks,
                trackLang = preferredSubtitleLanguage,
                trackLangName = getLanguageName(preferredSubtitleLanguage, true),
                isSubtitle = true
            )
        }

        videoViewId?.let {
            Log.i(tag, "setSubtitle subtitle track id = '${subtitleTrack?.second}'")

            view?.findViewById<TvView?>(it)?.apply {
                // A null id makes TvView unselect the current subtitle track, which turns
                // subtitles off.
                selectTrack(TvTrackInfo.TYPE_SUBTITLE, subtitleTrack?.second)
            }
        }
    }

    override fun stop() {
        super.stop()

        videoViewId?.let {
            playerView?.findViewById<TvView?>(it)?.apply {
                reset()
            }
        }
    }

    override fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        super.updateSource(playerSourceUrl)
        // A source that is not a TvPlayerSourceUrl, or that has no tntUrl, leaves the stored URL
        // unchanged.
        with (playerSourceUrl as? TvPlayerSourceUrl) {
            val newSource = this?.tntUrl

            newSource?.also {
                // A different URL clears the selected track ids; the same URL keeps them.
                if (it != sourceUrl) {
                    Log.v(tag, "UpdateSource new source, current $sourceUrl, now $it")
                    selectedAudioTrackId = null
                    selectedSubtitleTrackId = null
                }
                sourceUrl = it
                Log.i(tag, "updateSource: url = $sourceUrl")
            }

        }
    }
}
