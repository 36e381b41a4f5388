/*
 * Wraps one shared ExoPlayer. initIfNeeded builds it with a track selector whose adaptive limiter
 * is also handed to the quality helper. The two updateSource overloads turn a live or on-demand
 * url into a media item, which setMediaItem prepares with the current header and DRM choice. One
 * listener feeds events back: it fills the language and quality helpers on track changes, runs a
 * pending seek once ready, and either retries recoverable errors or reports them to the callback.
 * Setters such as setCustomMediaDrmCallback must come before updateSource. release clears the
 * player, so the next initIfNeeded builds a new one.
 */
package net.soldenia.core.services.player

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.TrackData
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.core.services.NetworkService
import playback.StreamQuality
import player.events.PlayerListener
import player.track.AdaptiveTrackSelectionWithLimiter
import player.track.PlayerLanguagesHelper
import player.track.PlayerQualityHelper
import kotlin.math.max

/**
 * The DASH player (ExoPlayer): live channels through [updateSource] with a [PlayerSourceUrl], replay,
 * recordings and VOD through [updateSource] with a dash url, optionally protected by the
 * [OqeeMediaDrmCallBack] given to [setCustomMediaDrmCallback].
 */
object IDashPlayer : PlayerInterface(), CoroutineScope by MainScope() {
    /**
     * Sent as the source of every PlayerError this player raises.
     */
    override val TAG: String = "Dash"

    /** Retries allowed for one source before the error reaches the callback. */
    private const val MAX_RETRIES = 3

    /** The ExoPlayer, or null before initIfNeeded and after release. */
    var player: ExoPlayer? = null
        private set

    /**
     * The view that playback is drawn into. Only a PlayerView gets the player bound to it; any
     * other view is kept but left unbound.
     */
    private var playerView: View? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * These hold the track lists built in onTracksChanged and apply language choices. They are
     * null until initIfNeeded, so calls made before it do nothing.
     */
    private var languagesHelper: PlayerLanguagesHelper? = null
    private var qualityHelper: PlayerQualityHelper? = null
    /**
     * One limiter object is handed to both the track selection factory and the quality helper, so
     * both act on the same limits. It survives release and is reused by the next player.
     */
    private val trackSelectionLimiter = AdaptiveTrackSelectionWithLimiter.TrackSelectionLimiter()

    /** Channel forced on this player (cleared by any source change, see [PlayerInterface.updateSource]). */
    var forceChannelId: String? = null

    /** true after a recoverable error, until the retry is made or the player stops. */
    var canRetry: Boolean = false
        private set
    /**
     * Counts the recoverable errors handled for the current source. It is reset when a source is
     * set and when playback becomes ready, and is capped by MAX_RETRIES.
     */
    private var retries = 0

    /**
     * Chooses which connectivity check runs before a retry and which no-connectivity message is
     * shown.
     */
    private var requiresIPv6: Boolean = false
    /**
     * When set, an HTTP 403 asks the callback for a subscription instead of raising an error;
     * release resets it.
     */
    private var isCanalPlusGroup: Boolean = false
    private var mediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * Kept so that retry can prepare the same source again and so that error reports carry its
     * uri.
     */
    private var currentMediaItem: MediaItem? = null
    /**
     * An extra HTTP header sent on every request of the source; live sources clear it.
     */
    private var currentHeader: Pair<String, String>? = null
    /**
     * Used only in the text of error reports; live sources mark it as LIVE.
     */
    private var currentFormat: Format? = null

    /** Seek waiting for the player to be ready. */
    private var seekToWhenReadyListener: PlayerListener? = null

    fun setRequiresIPv6(requiresIPv6: Boolean) {
        this.requiresIPv6 = requiresIPv6
    }

    fun setCanalPlusGroup(isCanalPlusGroup: Boolean) {
        this.isCanalPlusGroup = isCanalPlusGroup
    }

    /**
     * Takes effect on the next setMediaItem, because the DRM scheme is chosen when the media
     * source is created.
     */
    fun setCustomMediaDrmCallback(callback: OqeeMediaDrmCallBack?) {
        mediaDrmCallback = callback
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            logInfo("onPlaybackStateChanged $playbackState")
            when (playbackState) {
                Player.STATE_READY -> {
                    // A ready player counts as a recovery, so the retry budget starts again from
                    // zero.
                    retries = 0
                    // The pending seek is cleared before it runs, so it fires only once even if
                    // its own seek brings the player back to ready.
                    seekToWhenReadyListener?.let {
                        seekToWhenReadyListener = null
                        it.onReady()
                    }
                    callback?.onReady()
                }
                Player.STATE_ENDED -> callback?.onEnded()
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            val audios = mutableListOf<TrackData>()
            val subtitles = mutableListOf<TrackData>()
            val videos = mutableListOf<com.google.android.exoplayer2.Format>()
            var dolby = false
            // Each group's tracks are listed in order. A track with no label is named by its
            // language, or else by a fallback numbered from its position among all tracks of its
            // type, so the third audio track gets 3.
            tracks.groups.forEach { group ->
                for (i in 0 until group.length) {
                    val format = group.getTrackFormat(i)
                    val text = format.label ?: format.language?.let { app.text.getLanguageName(it, false) }
                    when (group.type) {
                        C.TRACK_TYPE_AUDIO -> {
                            audios.add(TrackData(format, text ?: TRACK_LABEL_FALLBACK.format(audios.size + 1), group.isTrackSelected(i)))
                            // Dolby is flagged only for a selected AC-3, E-AC-3 or E-AC-3 JOC
                            // audio track, not for one that is merely offered.
                            if (group.isTrackSelected(i) && format.sampleMimeType in listOf(MimeTypes.AUDIO_AC3, MimeTypes.AUDIO_E_AC3, MimeTypes.AUDIO_E_AC3_JOC)) {
                                dolby = true
                            }
                        }
                        C.TRACK_TYPE_TEXT -> subtitles.add(TrackData(format, text ?: TRACK_LABEL_FALLBACK.format(subtitles.size + 1), group.isTrackSelected(i)))
                        C.TRACK_TYPE_VIDEO -> videos.add(format)
                    }
                }
            }
            languagesHelper?.audioTracks = audios
            languagesHelper?.subtitleTracks = subtitles
            // Video formats go to the quality helper sorted from lowest to highest bitrate,
            // together with the current network type, before it recomputes the stream quality.
            qualityHelper?.let { helper ->
                helper.availableFormats = videos.sortedBy { it.bitrate }
                helper.networkType = NetworkService.currentNetworkType
                helper.updateStreamQuality()
            }
            callback?.onDolby(dolby)
        }

        override fun onPlayerError(error: PlaybackException) {
            logError("onPlayerError ${error.errorCodeName}", error)
            // Only an HTTP status error carries a response code. Any other cause leaves it null,
            // which never matches 403.
            val responseCode = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
            // With the group flag set, a 403 means a missing subscription: there is no retry and
            // no error callback.
            if (isCanalPlusGroup && responseCode == 403) {
                callback?.onNeedSubscription()
                return
            }
            // Only three errors are retried: falling behind the live window, a failed network
            // connection and a network timeout.
            val recoverable = error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ||
                error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            // Up to MAX_RETRIES attempts are made per source. Once retries reaches 3, the fourth
            // such error falls through to the message below.
            if (recoverable && retries < MAX_RETRIES) {
                retries++
                canRetry = true
                // The connectivity check runs in the main scope. When offline, the error is
                // reported at once with a message that depends on requiresIPv6.
                launch {
                    if (NetworkService.isOnline(requiresIPv6)) {
                        retryAfterDelay()
                    } else {
                        notifyError(error, if (requiresIPv6) R.string.player_error_no_ipv6_connectivity else R.string.player_error_no_connectivity)
                    }
                }
                return
            }
            // The cases are checked in order. A 403 outside the group case means no rights, and
            // any code in ExoPlayer's DRM range means a licence problem. A recoverable error whose
            // retries ran out means no connectivity, and anything else is generic.
            val messageResId = when {
                responseCode == 403 -> R.string.player_error_no_rights
                error.errorCode in PlaybackException.ERROR_CODE_DRM_UNSPECIFIED..PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> R.string.player_error_drm_license
                recoverable -> R.string.player_error_no_connectivity
                else -> R.string.player_error_generic
            }
            notifyError(error, messageResId)
        }
    }

    private fun notifyError(error: PlaybackException, messageResId: Int) {
        // Reporting ends any pending retry. The report carries the source uri, or an empty string
        // if there is none, plus the format and the error name.
        canRetry = false
        updateState(false)
        reportError("dash", currentMediaItem?.localConfiguration?.uri?.toString() ?: "", error.errorCode, "${currentFormat ?: ""} ${error.errorCodeName}", error)
        callback?.onError(PlayerError(TAG, true, error.errorCode, messageResId, true))
    }

    override fun initIfNeeded(context: Context, useSurfaceView: Boolean, defaultStreamQuality: StreamQuality) {
        super.initIfNeeded(context, useSurfaceView, defaultStreamQuality)
        // The base class is told on every call, but the player and its helpers are built only once
        // until release.
        if (player != null) return
        // Adaptive selection is built through the limiter factory, so it shares
        // trackSelectionLimiter with the quality helper.
        val selector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelectionWithLimiter.AdaptiveTrackSelectionWithLimiterFactory(0.7f, trackSelectionLimiter)
        )
        trackSelector = selector
        languagesHelper = PlayerLanguagesHelper(selector)
        // The quality helper is given the full display size in pixels, taken from the display
        // metrics.
        qualityHelper = PlayerQualityHelper(trackSelectionLimiter, defaultStreamQuality).apply {
            context.resources.displayMetrics.let { displaySize = Rect(0, 0, it.widthPixels, it.heightPixels) }
        }
        // The single listener is attached here and removed in release. A view set before init gets
        // the new player.
        player = ExoPlayer.Builder(context)
            .setTrackSelector(selector)
            .build()
            .apply { addListener(listener) }
        (playerView as? PlayerView)?.player = player
    }

    /** The DRM session of the given callback, or none for a clear stream. */
    private fun drmSessionManager(): DrmSessionManager {
        // Without a callback only clear content can play, through DRM_UNSUPPORTED.
        val drmCallback = mediaDrmCallback ?: return DrmSessionManager.DRM_UNSUPPORTED
        // The callback's drm name picks the scheme: a name containing playready, in any case, uses
        // PlayReady, and every other name uses Widevine.
        val uuid = if (drmCallback.drm.contains("playready", ignoreCase = true)) C.PLAYREADY_UUID else C.WIDEVINE_UUID
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)
    }

    override fun createVideoView(context: Context, useSurfaceView: Boolean): View {
        super.createVideoView(context, useSurfaceView)
        // The controller is hidden and the view is bound to the current player, which is null
        // before initIfNeeded. The view is not stored here; setPlayerView does that.
        return PlayerView(context).apply {
            useController = false
            player = this@IDashPlayer.player
        }
    }

    override fun getPlayerView(): View? = playerView

    /**
     * The old view is unbound only if it differs from the new one, so setting the same view again
     * keeps the picture. The new view is bound only if it is a PlayerView.
     */
    override fun setPlayerView(view: View?) {
        (playerView as? PlayerView)?.takeIf { it != view }?.player = null
        playerView = view
        (view as? PlayerView)?.player = player
    }

    /**
     * Unbinds the player from the current view but keeps the view reference, so a later
     * setPlayerView can bind it again.
     */
    override fun keepPlayerOnViewChange() {
        logInfo("keepPlayerOnViewChange")
        (playerView as? PlayerView)?.player = null
    }

    override fun getCurrentStreamInfos(): Pair<Long, Long> {
        // Returns (position, end) in ms, or (0, 0) before initIfNeeded.
        val exoPlayer = player ?: return Pair(0L, 0L)
        // a live window ends at its live point (its default position, where playback joins it): at live the two are
        // equal, as before the window is known
        val end = if (exoPlayer.isCurrentMediaItemLive) exoPlayer.currentTimeline.getWindow(exoPlayer.currentMediaItemIndex, Timeline.Window()).defaultPositionMs else exoPlayer.duration
        // duration is C.TIME_UNSET, a large negative value, while unknown, so max clamps the end
        // to 0. A VOD of 3600000 ms gives an end of 3600000.
        return Pair(exoPlayer.currentPosition, max(end, 0L))
    }

    override fun getAudios(): Pair<List<String>, String> {
        super.getAudios()
        val tracks = languagesHelper?.audioTracks ?: emptyList()
        // Gives the selected track's label, or NO_TRACK_SELECTED when no track is selected or none
        // are known yet.
        return Pair(tracks.map { it.text }, tracks.firstOrNull { it.selected }?.text ?: NO_TRACK_SELECTED)
    }

    override fun getSubtitles(): Pair<List<String>, String> {
        super.getSubtitles()
        val tracks = languagesHelper?.subtitleTracks ?: emptyList()
        return Pair(tracks.map { it.text }, tracks.firstOrNull { it.selected }?.text ?: NO_TRACK_SELECTED)
    }

    override fun setAudio(mediaPlayerWrapper: View?, preferredAudioLanguage: String, selectedAudioLanguage: String) {
        super.setAudio(mediaPlayerWrapper, preferredAudioLanguage, selectedAudioLanguage)
        // Hands both languages to the helper, which was built on the shared track selector.
        languagesHelper?.setAudioLanguage(preferredAudioLanguage, selectedAudioLanguage)
    }

    override fun setSubtitle(mediaPlayerWrapper: View?, preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        super.setSubtitle(mediaPlayerWrapper, preferredSubtitleLanguage, selectedSubtitleLanguage)
        languagesHelper?.setSubtitleLanguage(preferredSubtitleLanguage, selectedSubtitleLanguage)
    }

    /** Live source: the channel's dash url. */
    override fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        super.updateSource(playerSourceUrl)
        // Live carries no header, so a header from an earlier VOD is not sent with the channel's
        // requests.
        currentFormat = Format.LIVE
        currentHeader = null
        setMediaItem(MediaItem.Builder().setUri(playerSourceUrl.dashUrl).setMimeType(MimeTypes.APPLICATION_MPD).build())
    }

    /** Playback source (replay, recording, VOD): the dash url, its side-loaded subtitles and header. */
    fun updateSource(
        dashUrl: String,
        streamUrl: Format?,
        subtitlesUrls: Map<String, String>?,
        type: VodStreamType,
        header: Pair<String, String>?
    ) {
        // The base class sees this source as a PlayerSourceUrl built from the dash url alone.
        super.updateSource(PlayerSourceUrl(dashUrl))
        currentFormat = streamUrl
        currentHeader = header
        // Each side-loaded subtitle's mime type is guessed from its url, checked in order: .srt is
        // SubRip, then .ttml or .xml is TTML, and anything else is WebVTT. Each map key becomes
        // the language, and a null map gives no subtitles.
        val subtitles = subtitlesUrls?.map { (language, url) ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(url))
                .setMimeType(
                    when {
                        url.contains(".srt") -> MimeTypes.APPLICATION_SUBRIP
                        url.contains(".ttml") || url.contains(".xml") -> MimeTypes.APPLICATION_TTML
                        else -> MimeTypes.TEXT_VTT
                    }
                )
                .setLanguage(language)
                .build()
        } ?: emptyList()
        // Only the DASH stream type forces the mime type; for other types null lets ExoPlayer
        // infer it from the uri.
        setMediaItem(
            MediaItem.Builder()
                .setUri(dashUrl)
                .setMimeType(if (type == VodStreamType.DASH) MimeTypes.APPLICATION_MPD else null)
                .setSubtitleConfigurations(subtitles)
                .build()
        )
    }

    private fun setMediaItem(mediaItem: MediaItem) {
        logInfo("setMediaItem ${mediaItem.localConfiguration?.uri}")
        // The item and the reset retry state are kept even when there is no player yet.
        currentMediaItem = mediaItem
        retries = 0
        canRetry = false
        val exoPlayer = player ?: return
        // A new data source factory is made per item, so this source's header applies to all of
        // its HTTP requests and the previous source's header to none.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(currentHeader?.let { mapOf(it) } ?: emptyMap())
        // The provider calls drmSessionManager when the source is created, so the DRM callback set
        // at that moment is the one used.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
            .setDrmSessionManagerProvider { drmSessionManager() }
        exoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem))
        // prepare starts loading; playWhenReady is set separately by play, resume or retry.
        exoPlayer.prepare()
    }

    override fun play(callback: PlayerListener?) {
        super.play(callback)
        player?.playWhenReady = true
    }

    override fun pause() {
        super.pause()
        player?.playWhenReady = false
    }

    override fun resume() {
        super.resume()
        player?.playWhenReady = true
    }

    override fun stop() {
        super.stop()
        // Stopping drops any scheduled retry and any pending seek.
        canRetry = false
        seekToWhenReadyListener = null
        player?.stop()
    }

    override fun release() {
        super.release()
        // The listener is removed before release so no later events reach the cleared state. The
        // helpers are dropped so that initIfNeeded builds new ones.
        player?.removeListener(listener)
        player?.release()
        player = null
        trackSelector = null
        languagesHelper = null
        qualityHelper = null
        // The DRM callback and the group flag do not carry over to the next player and must be set
        // again.
        mediaDrmCallback = null
        isCanalPlusGroup = false
        currentMediaItem = null
    }

    override fun setVolume(volume: Int) {
        super.setVolume(volume)
        // Volume 0 to 100 becomes ExoPlayer's 0 to 1 gain, so 50 gives 0.5.
        player?.volume = volume / 100f
    }

    /** Prepares the current source again after a recoverable error. */
    fun retry() {
        logInfo("retry")
        canRetry = false
        // setMediaItem resets retries to 0, so the count is saved and restored to keep the
        // MAX_RETRIES cap across repeated retries of one source.
        val attempts = retries
        currentMediaItem?.let { setMediaItem(it) }
        retries = attempts
        // Playback resumes according to isPlaying as the base class holds it.
        player?.playWhenReady = isPlaying
    }

    /** Back to the live edge of the current source. */
    fun backToLive() {
        logInfo("backToLive")
        // For a live stream the default position is the live edge, and playback starts even if it
        // was paused.
        player?.seekToDefaultPosition()
        player?.playWhenReady = true
    }

    /**
     * Seeks once the player is ready (now if it already is): [seekToMinus] ms before the end of the
     * stream, or else at [streamPosition] ms from its start.
     */
    fun seekToWhenReady(seekToMinus: Long? = null, streamPosition: Long? = null, refreshTimerCallback: () -> Unit = {}) {
        val listener = SeekToWhenReadyListener(seekToMinus, streamPosition, refreshTimerCallback)
        // Runs at once when the player is ready. Otherwise it replaces any earlier pending seek,
        // since only one is held.
        if (player?.playbackState == Player.STATE_READY) {
            listener.onReady()
        } else {
            seekToWhenReadyListener = listener
        }
    }

    fun seekTo(seekToMinus: Long?, relativePosition: Long?, refreshTimerCallback: () -> Unit) {
        val exoPlayer = player ?: return
        logInfo("seekTo minus=$seekToMinus relative=$relativePosition")
        when {
            // seekToMinus counts back from the end given by getCurrentStreamInfos. An end of
            // 600000 and a minus of 30000 seek to 570000; a minus beyond the end seeks to 0.
            seekToMinus != null -> exoPlayer.seekTo(max(getCurrentStreamInfos().second - seekToMinus, 0L))
            // relativePosition is passed to ExoPlayer as a position in ms within the current item.
            relativePosition != null -> exoPlayer.seekTo(relativePosition)
            else -> return
        }
        // The timer callback runs only when a seek was made; with both values null nothing
        // happens.
        refreshTimerCallback()
    }
}
