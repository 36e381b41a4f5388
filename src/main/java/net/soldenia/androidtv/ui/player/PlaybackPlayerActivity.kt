/*
 * Drives full-screen playback of one media item: the launching intent or a deep link is turned
 * into ids and stats fields, the presenter is asked for playback info, and each PlaybackInfo it
 * returns becomes a DRM callback and a data source handed to the shared PlayerManager. When the
 * returned stream is an ad, content is requested again with the ad's session token once the ad
 * ends, and until then every key except back is swallowed. The presenter reports back through the
 * PlaybackPlayerView callbacks, which can open external URLs, detail screens, the locked-channel
 * panel or the parental-code screen. Key events go in a fixed order through ad gating, overlay
 * fragments, the control menu, seek or select handling and media keys. Pausing the screen sends
 * the position through the presenter and releases the player, and a live record played near its
 * end offers to delete it.
 */
package net.soldenia.androidtv.ui.player

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.base.BasePresenterActivity
import app.ui.base.BaseViewFragment
import app.ui.base.ScreenTrackable
import player.events.PlayerListener
import com.google.firebase.analytics.FirebaseAnalytics
import util.bitstream.formatDuration
import util.bitstream.logError
import util.bitstream.showToast
import playback.VideoHeight
import app.text.toIntent
import app.library.ui.ActionDeleteWatchedSuggestion
import app.library.ui.LibraryDeleteConfirmationFragment
import app.library.ui.LibraryMenuAction
import app.library.ui.LibraryMenuActionListener
import app.library.ui.WatchedSuggestionDeleteFragment
import app.tv.model.ChannelItem
import app.tv.model.LiveData
import app.tv.model.MediaItem
import app.tv.model.PlaybackItem
import app.tv.model.VodItem2
import app.tv.model.VodPurchase2
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.androidtv.ui.views.AdsInformations
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.PlayerChannelInformations
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.model.toFormat
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.stats.EventType
import app.player.AdsCountdownTask
import app.player.SubMenuToolbarData
import app.player2.PlaybackPlayerPresenter
import app.player2.PlaybackPlayerView
import app.player2.PlayerStreamData
import app.player2.PlayerViewBinder
import analytics.Analytics
import com.bumptech.glide.Glide
import errors.getErrorResId
import util.bitstream.bothNotNull
import util.bitstream.allNotNull
import errors.displayError
import app.parcel.UiVodItem
import java.util.Timer
import kotlin.math.floor

/**
 * Player screen; the id fields below are filled by setPlaybackData and read by loadPlayback, which
 * fires one presenter request for each id that is set.
 */
class PlaybackPlayerActivity : BasePresenterActivity<PlaybackPlayerPresenter>(), PlaybackPlayerView, ScreenTrackable,
    LibraryMenuActionListener {
    /**
     * Vod data, allows playing trailers
     */
    private var vodTrailerId: Int? = null

    /**
     * Returned VOD purchase if any, allows playing purchased vod
     */
    private var vodPurchaseId: String? = null

    /**
     * Returned SVOD offer if any, allows playing vod using SVOD offer subscription
     */
    private var svodOffer: VodOffer? = null

    /**
     * Represents the id of the replayed channel, used to load the locked channel info on failure.
     *
     * @see PlaybackItem.channelId
     */
    private var replayChannelId: String? = null

    /**
     * Id of the record, allows playing a record
     */
    private var recordId: String? = null

    /**
     * Contains the program playback data that can be actually displayed in toolbar
     */
    var playbackData: MediaItem? = null

    /**
     * Contains the program playback title that can be actually displayed in toolbar
     */
    var playbackTitles: SubMenuToolbarData? = null

    /**
     * User access token passed to the playback requests
     */
    private var accessToken: String? = null

    /**
     * Stats fields: eventType, programId and contentId must all be non-null before seeks or stops
     * are reported, and programId is later replaced by the id in each PlaybackInfo.
     */
    var eventType: EventType? = null
    var programId: String? = null
    var contentId: String? = null
    var channelId: String? = null

    override fun createPresenter() = presenter

    // used to cache views and avoid repeated findViewById() calls
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only found views are stored, so an id that is missing from the layout is looked up again on
     * every call and still returns null.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Starts true, so keys other than back are swallowed from creation until the first
     * PlaybackInfo with a non-AD type arrives.
     */
    var isAdPlayback = true

    override fun getScreenInfo(): Route = Route.PLAYER

    private val presenter = PlaybackPlayerPresenter(this)

    /**
     * Seeks are reported only when allNotNull resolves the current event type and ids.
     */
    private val seekListener = { seekPosition: Long, duration: Long ->
        val playerStreamInfos =
            allNotNull(eventType, programId, contentId)
        if (playerStreamInfos != null) {
            // contentId fills the third slot of the report, and the remaining fields are read from
            // the current playbackData at the moment of the seek.
            val (reportEventType, reportProgramId, reportPositionType) = playerStreamInfos
            PlayerStatsReporter.reportPlaybackSeeking(
                reportEventType,
                reportProgramId,
                reportPositionType,
                channelId,
                playbackData?.title,
                (playbackData as? PlaybackItem)?.channelLogo,
                (playbackData as? VodPurchase2)?.providerId,
                (playbackData as? VodPurchase2)?.providerName,
                duration,
                seekPosition
            )
        }
    }

    /* Parental code process */
    private val cydaZaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Whatever result the parental-code screen returns, the player is closed.
            finish()
        }

    /**
     * Each non-null id triggers its own presenter request, in the order purchase, SVOD, trailer,
     * replay, record; ids left over from an earlier setPlaybackData call are not cleared, so more
     * than one request can go out. The trailer request never receives the session token.
     */
    private fun loadPlayback(sessionToken: String?) {
        vodPurchaseId?.let {
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "Load playback VOD with id $it")
            presenter.loadVodPurchasePlaybackInfo(playbackData, it, accessToken, sessionToken)
        }
        svodOffer?.let {
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "Load playback VOD with active SVOD for $it")
            presenter.loadVodSvodPlaybackInfo(playbackData, it, accessToken, sessionToken)
        }
        vodTrailerId?.let {
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "Load playback VOD trailer with id $it")
            presenter.loadVodTrailerPlaybackInfo(playbackData, it, accessToken)
        }
        (playbackData as? PlaybackItem)?.let { replay ->
            FirebaseAnalytics.getInstance(this).setUserProperty("oqee_replay_user", "true")
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "Load playback replay with id $replay")
            presenter.loadReplayPlayback(replay.itemId, accessToken, sessionToken, playbackData)
        }
        recordId?.let {
            presenter.loadRecordPlayback(playbackData, it, accessToken, sessionToken)
        }
    }

    /**
     * A successful result while a record id is known opens the watched-record delete suggestion;
     * any other result closes the player.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val currentRecordId = recordId
            if (currentRecordId != null && result.resultCode == RESULT_OK) {
                onStreamUrl(currentRecordId)
            } else {
                finish()
            }
        }

    /**
     * Returns true only when the key was consumed; play and unknown keys return false so onKeyDown
     * passes them on to the superclass.
     */
    private fun handleMediaKey(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                // Fast-forward and rewind are replayed as right and left D-pad presses through
                // onKeyDown, keeping the original action or 0 when no event was given, so they
                // reach the same seek handling.
                return onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(keyEvent?.action ?: 0, KeyEvent.KEYCODE_DPAD_RIGHT))
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                return onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(keyEvent?.action ?: 0, KeyEvent.KEYCODE_DPAD_LEFT))
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Play/pause resolves to a single pause or play call depending on the current
                // state, e.g. a playing stream turns it into a pause that returns true.
                return if (PlayerManager.isPlaying()) handleMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE, keyEvent)
                else handleMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY, keyEvent)
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (PlayerManager.isPlaying()) {
                    PlayerManager.pause()
                    return true
                }
            }
            // Play resumes a stopped player but still returns false.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (!PlayerManager.isPlaying()) {
                    PlayerManager.resume()
                }
            }
        }
        return false
    }

    /**
     * Takes the given item as the new playback data and requests its playback again without a
     * session token.
     */
    override fun showError(data: MediaItem) {
        setPlaybackData(data)
        loadPlayback(null)
    }

    /**
     * A MediaItem fills the ids and stats fields for each subtype it matches, later matches
     * overwriting eventType, programId and contentId; a Uri goes to the presenter as a deep link;
     * anything else is only logged.
     */
    private fun setPlaybackData(data: Any?) {
        if (data is MediaItem) {
            playbackData = data
            playbackTitles = SubMenuToolbarData(data.title, data.playerSource)
            if (data is VodPurchase2) {
                vodPurchaseId = data.vodPurchaseId
                eventType = EventType.VOD
                programId = data.assetId
                contentId = data.contentId
            }
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "vodPurchaseId $vodPurchaseId")
            if (data is VodItem2) {
                svodOffer = data.offer
                eventType = EventType.VOD
                programId = data.itemId
                contentId = data.channelId
            }
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "svodOffer $svodOffer")
            if (data is PlaybackItem) {
                replayChannelId = data.channelId
                eventType = EventType.REPLAY
                programId = data.itemId
                contentId = data.label
                channelId = data.channelId
            }
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "replayChannelId $replayChannelId")
            if (data is LiveData) {
                recordId = data.recordId
                eventType = EventType.LIVE
                programId = data.recordId
                contentId = data.contentId
                channelId = data.channelId
            }
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "recordId $recordId")
            // Unlike the other ids, the trailer id is reassigned on every call, becoming null for
            // any item that is not a ChannelItem.
            vodTrailerId = (data as? ChannelItem)?.itemId
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "vodTrailerId $vodTrailerId")
            Log.d(PlaybackPlayerActivity::class.java.simpleName, "data for stats: programId = $programId ; contentId = $contentId ; channelId = $channelId")
        } else if (data is Uri) {
            // A deep link does not set any id here, so loadPlayback has nothing to request until
            // the presenter calls back.
            presenter.processDeepLink(data)
        } else {
            logError(
                PlaybackPlayerActivity::class.java.simpleName,
                "Cannot process unsupported data: $data",
                null
            )
        }
    }

    /**
     * Called for every stream, ad or content: programId is first replaced by the info's program
     * id, or its record id when that is null, before being passed to the data source.
     */
    override fun onPlaybackInfo(data: PlaybackInfo, streamData: PlayerStreamData?) {
        (data.programId ?: data.recordId)?.let {
            programId = it
        }

        // External playback leaves the app player entirely: the media URL is opened as an intent
        // and the screen closes.
        if (data.type == PlaybackType.EXTERNAL) {
            startActivity(data.mediaUrl.toIntent())
            finish()
            return
        }
        // Read again by the key handlers, onPause and the listener below, so it must be set before
        // the player starts.
        isAdPlayback = data.type == PlaybackType.AD

        // display or hide ads information
        playbackData?.let {
            if (isAdPlayback) {
                val adsArea = findViewCached(R.id.adsInformations) as AdsInformations
                val imageUrl = it.imageUrl
                val programName = it.title
                val adsInfo = data.adsInfo
                if (imageUrl != null) {
                    Glide.with(adsArea.context)
                        .loadFormattedImgUrl(FormattedImgUrl(imageUrl, VideoHeight.H200))
                        .into(adsArea.findCachedView(R.id.ad_program_img) as ImageView)
                }
                (adsArea.findCachedView(R.id.ad_program_next_name) as TextView).text = programName
                if (adsInfo != null) {
                    (adsArea.findCachedView(R.id.ad_program_count) as TextView).text =
                        adsArea.context.getString(
                            R.string.ad_program_count,
                            adsInfo.index.toString(),
                            adsInfo.count.toString()
                        )
                    // The total remaining ad time is written only for the first ad of a break,
                    // while secondsRemaining is still null.
                    if (adsArea.secondsRemaining == null) {
                        val totalDuration = adsInfo.totalDuration
                        (adsArea.findCachedView(R.id.ad_program_time_remaining) as TextView).text =
                            formatDuration(totalDuration, adsArea.context)
                        adsArea.secondsRemaining = totalDuration
                    }
                    // Where the countdown should stop for this ad, e.g. a total of 90 with a first
                    // ad of 30 gives 60.
                    adsArea.currentSecondsStop = (adsArea.secondsRemaining ?: 0L) - adsInfo.duration
                }
                (findViewCached(R.id.adsInformations) as AdsInformations).visibility = View.VISIBLE
            } else {
                (findViewCached(R.id.adsInformations) as AdsInformations).visibility = View.GONE
            }
        }
        // bind streamData to controller
        streamData?.let {
            (findViewCached(R.id.playerMenu) as ExoPlayerControlView).bindData(it)
        }

        // Any previous player, such as the one that just played an ad, is released before the new
        // source is built.
        PlayerManager.stopAndRelease()

        // No DRM callback without a license server; live records pass the license headers' npvr
        // token, while the other types pass whether the item is a replay.
        val drmCallback = if (data.licenseServer == null) {
            null
        } else if (playbackData is LiveData) {
            OqeeMediaDrmCallBack(
                data.mediaUrl,
                data.licenseServer!!,
                data.drm.value,
                accessToken,
                data.licenseHeaders?.npvrToken
            )
        } else {
            OqeeMediaDrmCallBack(
                data.mediaUrl,
                data.licenseServer!!,
                data.drm.value,
                accessToken,
                playbackData is PlaybackItem
            )
        }
        PlayerManager.setPlayerManagerCallback(PlayerViewBinder(this))

        // A start position below 9_500 is kept and anything larger or missing starts at 0, e.g.
        // 4_000 resumes at 4_000 while 12_000 starts at 0; the npvr media header is sent only when
        // the info carries one.
        val dataSource = PlayerDataSource.PlaybackDataSource(
            dashUrl = data.mediaUrl,
            oqeeMediaDrmCallBack = drmCallback,
            format = playbackData?.playerType?.toFormat(),
            subtitlesUrls = data.subtitles,
            type = data.streamType,
            header = data.mediaHeaders?.npvrToken?.let { "X-Fbx-Npvr-Token" to it },
            eventType = eventType,
            programId = programId,
            contentId = contentId,
            channelId = channelId,
            streamPosition = data.position?.takeIf { it < 9_500 } ?: 0L,
            programImageUrl = (playbackData as? PlaybackItem)?.channelLogo,
            providerId = if (playbackData is VodPurchase2) (playbackData as VodPurchase2).providerId else null,
            providerName = if (playbackData is VodPurchase2) (playbackData as VodPurchase2).providerName else null
        )
        // Tells the shared manager whether the stream about to start is an ad.
        PlayerManager.isPlayingAd = isAdPlayback
        PlayerManager.play(dataSource, object : PlayerListener() {
            override fun onReady() {
                if (isAdPlayback) {
                    val adsArea = findViewCached(R.id.adsInformations) as AdsInformations
                    // The ad countdown ticks every 1000 ms after a 1000 ms delay, and only one
                    // timer is kept per ad panel even if onReady fires again for the next ad.
                    if (adsArea.timer == null) {
                        val timer = Timer()
                        timer.scheduleAtFixedRate(AdsCountdownTask(adsArea), 1000L, 1000L)
                        adsArea.timer = timer
                    }
                } else {
                    // Content playback briefly shows its title and subtitle, then fades the panel
                    // out.
                    playbackData?.let { currentPlayback ->
                        (findViewCached(R.id.playerChannelInformations) as PlayerChannelInformations).also {
                            it.show(null, currentPlayback.title, null, currentPlayback.subtitle)
                            it.scheduleFadeOut()
                        }
                    }
                }
            }

            override fun onError(error: PlayerError) {
                // A fatal error shows the error panel, which then blocks seek and select keys;
                // other errors are shown by displayError.
                if (error.isFatal) {
                    (findViewCached(R.id.playerErrorPanel) as PlayerErrorView).showError(error)
                } else {
                    error.displayError(this@PlaybackPlayerActivity)
                }
            }

            // Ad end stops the countdown and reloads playback with the ad's session token, so
            // content follows the ad; without a token nothing further is requested.
            override fun onEnded() {
                if (isAdPlayback) {
                    (findViewCached(R.id.adsInformations) as AdsInformations).cancelTimer()
                    data.sessionToken?.also { loadPlayback(it) }
                } else {
                    // Content end follows the same path as pressing back, which for a live record
                    // may open the delete suggestion.
                    this@PlaybackPlayerActivity.onBackPressed()
                }
            }

            // The player asks for the parental code; the launcher closes this screen once that
            // screen returns.
            override fun onCydaZaRequest() {
                Log.i(PlaybackPlayerActivity::class.java.simpleName, "onCydaZaRequest()")
                cydaZaLauncher.launch(PlayerCydaZaActivity.createIntent(this@PlaybackPlayerActivity, false))
            }
        })

        // Use data.thumbnails to set right thumbnails callback
        data.thumbnails?.let { thumbnails ->
            (findViewCached(R.id.playerMenu) as ExoPlayerControlView).setThumbnailsCallback { timeMs, currentIndex ->
                presenter.onSeeking(timeMs, thumbnails, currentIndex, this@PlaybackPlayerActivity)
            }
        }
    }

    /**
     * Despite its name, opens the watched-record delete suggestion for the given record, replacing
     * any fragment in the overlay container and adding a back-stack entry.
     */
    override fun onStreamUrl(recordingId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragments_container,
                WatchedSuggestionDeleteFragment::class.java,
                LibraryDeleteConfirmationFragment.createArguments(arrayListOf(recordingId))
            )
            .addToBackStack(null)
            .commit()
    }

    // the watched-record suggestion asks to delete the record: the library's confirmation takes over
    override fun onLibraryMenuAction(action: LibraryMenuAction) {
        val currentRecordId = recordId
        if (action == ActionDeleteWatchedSuggestion && currentRecordId != null) {
            // Added rather than replaced, so the suggestion stays underneath and back returns to
            // it.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragments_container,
                    LibraryDeleteConfirmationFragment::class.java,
                    LibraryDeleteConfirmationFragment.createArguments(listOf(currentRecordId))
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Shows the locked-channel panel in place of playback when the presenter reports that the
     * content needs an offer.
     */
    override fun onDataReady(data: PlayerStreamData) {
        // The player is stopped but not released here; release happens in onPause or before the
        // next stream.
        PlayerManager.stop()
        // Set activity view transparent
        (findViewCached(R.id.main_container) as ConstraintLayout).setBackgroundColor(Color.TRANSPARENT)
        // clear seek state
        (findViewCached(R.id.playerMenu) as ExoPlayerControlView).clearSeekState()

        (findViewCached(R.id.player_locked_channel_title) as TextView).text = data.title
        // These views are required in the layout; a missing one throws here.
        findViewCached(R.id.player_locked_channel_background)!!.visibility = View.VISIBLE
        findViewCached(R.id.player_locked_channel_title)!!.visibility = View.VISIBLE
        findViewCached(R.id.player_locked_channel_description)!!.visibility = View.VISIBLE
        findViewCached(R.id.player_locked_channel_offers_button)!!.visibility = View.VISIBLE

        (findViewCached(R.id.player_locked_channel_offers_button) as Button).apply {
            // Focus is requested after layout through post, so the offers button takes D-pad focus
            // once visible.
            post { (findViewCached(R.id.player_locked_channel_offers_button) as Button).requestFocus() }
            setOnClickListener {
                // Nothing opens when the stream data carries no channel id.
                data.channelId?.let { startActivity(SeeOffersActivity.createIntent(this@PlaybackPlayerActivity, it)) }
            }
        }
    }

    /**
     * Sends the user to the VOD details screen with the item under VOD_KEY and closes the player.
     */
    override fun onPurchase(vodDetails: UiVodItem) {
        startActivity(Intent(this, VodDetailsActivity::class.java).apply {
            putExtra("VOD_KEY", vodDetails)
        })
        finish()
    }

    /**
     * need_subscription opens the locked info for replays, the only case where replayChannelId is
     * set, and otherwise shows the error and leaves; need_parental_code asks for the code; any
     * other code shows its message and goes back.
     */
    override fun onApiError(e: ApiException) {
        when (e.code) {
            "need_subscription" -> {
                // Only a replay item sets replayChannelId, so other content types fall through to
                // the toast.
                replayChannelId?.let {
                    presenter.loadLockedInfo(channelId = it)
                } ?: run {
                    Toast.makeText(this, e.getErrorResId(), Toast.LENGTH_LONG).show()
                    this@PlaybackPlayerActivity.onBackPressed()
                }
            }
            "need_parental_code" -> {
                // Channel change is disabled for the parental-code screen launched from here.
                cydaZaLauncher.launch(
                    Intent(this, PlayerCydaZaActivity::class.java)
                        .putExtra("ALLOW_CHANNEL_CHANGE", false)
                )
            }
            else -> {
                Toast.makeText(this, e.getErrorResId(), Toast.LENGTH_LONG).show()
                this@PlaybackPlayerActivity.onBackPressed()
            }
        }
    }

    /**
     * Shows a generic error toast and closes the screen.
     */
    override fun onLoading() {
        showToast(R.string.error_generic)
        finish()
    }

    /**
     * Thumbnails are matched to the seek position rounded down to a multiple of 10000: the first
     * thumbnail at or after that time goes in the middle, with up to two neighbours on each side.
     */
    override fun onThumbnails(thumbnails: List<Pair<Long, Bitmap>>) {
        val playerMenu = findViewCached(R.id.playerMenu) as ExoPlayerControlView
        // Worked example: a seek time of 23456 gives 2.3456, floored to 2, times 10000 gives
        // 20000.
        val seekFloor = floor(playerMenu.seekTime.toDouble() / 10000.0) * 10000.0
        val seekMiddle = thumbnails.indexOfFirst { it.first >= seekFloor }
        // indexOfFirst returns -1 when every thumbnail is earlier than the rounded time, and then
        // nothing is drawn.
        if (seekMiddle < 0 || seekMiddle >= thumbnails.size) return
        (playerMenu.findCachedChild(R.id.exoPlayerSeekMiddle) as ImageView).apply {
            setImageBitmap(thumbnails[seekMiddle].second)
            visibility = View.VISIBLE
        }

        // Neighbour indexes can fall outside the list, e.g. -2 for a middle at 0; they are passed
        // on to showThumbnailAt unchanged.
        playerMenu.showThumbnailAt(
            thumbnails,
            seekMiddle - 2,
            playerMenu.findCachedChild(R.id.exoPlayerSeekLeftLeft) as ImageView,
            playerMenu.findCachedChild(R.id.exoPlayerSeekLeftLeftOverlay)!!
        )
        playerMenu.showThumbnailAt(
            thumbnails,
            seekMiddle - 1,
            playerMenu.findCachedChild(R.id.exoPlayerSeekLeft) as ImageView,
            playerMenu.findCachedChild(R.id.exoPlayerSeekLeftOverlay)!!
        )
        playerMenu.showThumbnailAt(
            thumbnails,
            seekMiddle + 1,
            playerMenu.findCachedChild(R.id.exoPlayerSeekRight) as ImageView,
            playerMenu.findCachedChild(R.id.exoPlayerSeekRightOverlay)!!
        )
        playerMenu.showThumbnailAt(
            thumbnails,
            seekMiddle + 2,
            playerMenu.findCachedChild(R.id.exoPlayerSeekRightRight) as ImageView,
            playerMenu.findCachedChild(R.id.exoPlayerSeekRightRightOverlay)!!
        )
    }

    /**
     * Records an external event for purchased VODs, then opens the URL and closes the player.
     */
    override fun showMessage(url: String) {
        (playbackData as? VodPurchase2)?.let {
            Analytics.instance.onExternalEvent(it.contentId.toString(), it.providerName, it.assetId, it.title)
        }
        startActivity(url.toIntent())
        finish()
    }

    /**
     * Overlays a details fragment on the player; while it is shown, onKeyDown hands keys to it
     * first.
     */
    fun showDetailsFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.exo_details, fragment)
            .addToBackStack(null)
            .commit()
        (findViewCached(R.id.playerMenu) as ExoPlayerControlView).clearSeekState()
    }

    /**
     * Does not call the superclass, so fragment back stacks are handled in onKeyDown instead; only
     * a live record that passes the watched check opens the delete suggestion, everything else
     * finishes.
     */
    override fun onBackPressed() {
        val playbackItem = playbackData
        if (playbackItem is LiveData) {
            // Start and end times are multiplied by 1000 before being compared with the player
            // position.
            val startMs = playbackItem.startTime * 1000L
            val endMs = playbackItem.endTime * 1000L
            val (position, duration) = PlayerManager.getCurrentStreamInfos()
            // the record is considered watched once 95% of it has been played
            if (duration != 0L && position >= startMs && (position - startMs) * 100L / (duration - startMs - endMs) >= 95L) {
                if (PlayerManager.isPlaying()) {
                    PlayerManager.pause()
                }
                // Playback is paused first so the record does not keep running under the
                // suggestion.
                presenter.view.onStreamUrl(playbackItem.recordId)
            } else {
                presenter.view.finish()
            }
        } else {
            presenter.view.finish()
        }
    }

    /**
     * Sets up the layout, the result of the delete suggestion and the playback ids; playback
     * itself is requested in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback_player)
        // Once the delete flow reports back, the screen always finishes, returning RESULT_OK only
        // if the record was deleted.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_DELETE_WATCHED_SUGGESTION_RESULT",
            this
        ) { _: String, result: Bundle ->
            if (result.getBoolean("BUNDLE_KEY_DELETED")) {
                setResult(RESULT_OK)
            }
            finish()
        }
        // An item passed through createIntent wins; otherwise the intent's data Uri is treated as
        // a deep link.
        if (intent.hasExtra("PLAYBACK_PLAYER_DATA")) {
            setPlaybackData(intent.getParcelableExtra<Parcelable>("PLAYBACK_PLAYER_DATA"))
        } else {
            setPlaybackData(intent?.data)
        }
        // Stats reporting is enabled and audio and subtitle choices are reset before the first
        // stream, so earlier selections do not carry over.
        PlayerManager.canReportStats = true
        PlayerManager.resetSelectedAudio()
        PlayerManager.resetSelectedSubtitle()
        (findViewCached(R.id.playerMenu) as ExoPlayerControlView).setOnSeek(seekListener)
    }

    /**
     * Keys are offered in order to the ad gate, the overlay fragment container, the details
     * fragment, the visible control menu, seek handling and media keys, and finally the
     * superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // During an ad only back reaches the superclass; every other key is consumed.
        if (isAdPlayback) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK -> super.onKeyDown(keyCode, event)
                else -> true // just eat all other keys for now
            }
        }
        // With an overlay fragment open, back pops it; other keys are not consumed here and keep
        // going down the chain.
        supportFragmentManager.findFragmentById(R.id.fragments_container)
            ?.let { baseViewFragment ->
                if (baseViewFragment is BaseViewFragment) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The count is read before popping so that closing the last overlay, a
                        // count of 1, resumes a paused player.
                        val prevEntries = supportFragmentManager.backStackEntryCount
                        supportFragmentManager.popBackStackImmediate()
                        // resume playing when removing last fragment
                        if (prevEntries == 1) {
                            if (PlayerManager.isPause()) {
                                PlayerManager.resume()
                            }
                        }
                        return true
                    }
                }
            }
        // The details fragment gets the key first; a result of 1 means it consumed it, and back
        // closes it and hides the menu.
        supportFragmentManager.findFragmentById(R.id.exo_details)?.let { baseViewFragment ->
            if (baseViewFragment is BaseViewFragment) {
                return when {
                    baseViewFragment.handleKeyDown(keyCode) == 1 -> true
                    keyCode == KeyEvent.KEYCODE_BACK -> {
                        supportFragmentManager.popBackStackImmediate()
                        (findViewCached(R.id.playerMenu) as ExoPlayerControlView).hideMenu()
                        true
                    }
                    else -> super.onKeyDown(keyCode, event)
                }
            }
        }
        // While the menu is showing it receives every key, and back also notifies the current menu
        // elements handler first.
        if ((findViewCached(R.id.playerMenu) as ExoPlayerControlView).isShowing) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PlayerManager.playerMenuElementsInterface?.onBack(this@PlaybackPlayerActivity)
            }
            (findViewCached(R.id.playerMenu) as ExoPlayerControlView).onKeyDown(keyCode, event)
            return true
        } else {
             // Seeking is blocked while the error panel is visible; a seek key that is handled
             // also hides the channel information panel.
             if (!(findViewCached(R.id.playerErrorPanel) as PlayerErrorView).isVisible &&
                 (findViewCached(R.id.playerMenu) as ExoPlayerControlView).handleSeekKey(keyCode)
            ) {
                (findViewCached(R.id.playerChannelInformations) as PlayerChannelInformations).cancelAndFadeOut()
                return true
            } else {
                // Media keys are tried only when seek handling did not take the key.
                if (handleMediaKey(keyCode, event)) return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Mirrors onKeyDown for key releases: ads swallow all but back, the details fragment leaves
     * the key to the superclass, the menu takes it when shown, and otherwise select is handled
     * while the error panel is hidden.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (isAdPlayback) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK -> super.onKeyUp(keyCode, event)
                else -> true // just eat all other keys for now
            }
        }
        // With a details fragment open, releases skip the menu and select handling.
        supportFragmentManager.findFragmentById(R.id.exo_details)?.let { baseViewFragment ->
            if (baseViewFragment is BaseViewFragment) return super.onKeyUp(
                keyCode,
                event
            )
        }

        // The visible menu consumes all releases.
        if ((findViewCached(R.id.playerMenu) as ExoPlayerControlView).isShowing) {
            (findViewCached(R.id.playerMenu) as ExoPlayerControlView).onKeyUp(keyCode, event)
            return true
        } else {
            // A select handled by the controls also cancels the channel information panel.
            if (!(findViewCached(R.id.playerErrorPanel) as PlayerErrorView).isVisible &&
                (findViewCached(R.id.playerMenu) as ExoPlayerControlView).handleSelectKey(keyCode)
            ) {
                (findViewCached(R.id.playerChannelInformations) as PlayerChannelInformations).cancelAndFadeOut()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * A new intent is read only for its data Uri, so it goes through the deep-link path; extras on
     * it are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setPlaybackData(intent?.data)
    }

    override fun onPause() {
        Log.v(PlaybackPlayerActivity::class.java.simpleName, "onPause")
        // send current position before releasing player
        if (!isAdPlayback) {
            // The resume position is sent only for content and only when both the player type and
            // programId are known.
            bothNotNull(
                playbackData?.playerType,
                programId
            )?.also { (type, id) ->
                presenter.sendCurrentPosition(PlayerManager.getCurrentStreamInfos(), type, id)
            }
        }

        // The player is released and its views removed on every pause, so onResume has to request
        // playback again.
        PlayerManager.stopAndRelease()
        (findViewCached(R.id.player_container) as ConstraintLayout).removeAllViews()
        // add all views that needs to be cleared ->
        (findViewCached(R.id.adsInformations) as AdsInformations).cancelTimer()
        (findViewCached(R.id.playerMenu) as ExoPlayerControlView?)?.clearSeekState()
        (findViewCached(R.id.playerMenu) as ExoPlayerControlView?)?.cancelTimer()
        // Stats are turned off after release; onResume turns them on again before reloading.
        PlayerManager.canReportStats = false
        super.onPause()
    }

    /**
     * Stats are enabled before super.onResume, and playback is requested again from the stored ids
     * without a session token.
     */
    override fun onResume() {
        PlayerManager.canReportStats = true
        super.onResume()
        loadPlayback(null)
    }

    /**
     * Reports a final playback event with its first argument false, but only when all stats ids
     * are known and the player still exposes a position.
     */
    override fun onStop() {
        val playerStreamInfos =
            allNotNull(eventType, programId, contentId)
        if (playerStreamInfos != null) {
            val (reportEventType, reportProgramId, reportPositionType) = playerStreamInfos
            // A null player or position skips the report entirely.
            val playerPosition = IDashPlayer.player?.currentPosition
            if (playerPosition != null) {
                PlayerStatsReporter.reportPlayback(
                    false,
                    reportEventType,
                    reportProgramId,
                    reportPositionType,
                    channelId,
                    playbackData?.title,
                    (playbackData as? PlaybackItem)?.channelLogo,
                    (playbackData as? VodPurchase2)?.providerId,
                    (playbackData as? VodPurchase2)?.providerName,
                    playerPosition
                )
            }
        }
        super.onStop()
    }

    /**
     * Builds the launching intent under the same extra key that onCreate reads first.
     */
    companion object {
        fun createIntent(context: Context, playbackPlayerData: MediaItem) =
            Intent(context, PlaybackPlayerActivity::class.java)
                .putExtra("PLAYBACK_PLAYER_DATA", playbackPlayerData)
    }
}
