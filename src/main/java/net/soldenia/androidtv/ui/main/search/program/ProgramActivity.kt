/*
 * Shows the detail screen for one search result, which is either a live or upcoming broadcast or a
 * replay. The activity reads a SearchResultItem from its intent extras and passes it to
 * ProgramPresenter. The presenter answers through onLiveClicked, onReplayClicked or showEmpty,
 * which fill the views and store the item in currentLiveItem or currentReplayItem. Later button
 * clicks act only on that stored item. A live-now item opens LivePlayerActivity and any other live
 * item opens RecordActivity for a result, while a replay opens its deeplink or
 * PlaybackPlayerActivity.
 */
package net.soldenia.androidtv.ui.main.search.program

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide.with
import util.bitstream.bothNotNull
import image.transform.BlurTransformation
import extensions.formatDateTime
import util.bitstream.formatDuration
import util.bitstream.canLoadImages
import util.bitstream.logError
import util.bitstream.setParentalRating
import util.bitstream.setTextOrHide
import util.bitstream.showToast
import util.bitstream.toDate
import app.text.DurationFormat
import app.text.getActorNames
import app.text.getDirectorNames
import app.text.toIntent
import playback.VideoHeight
import livetv.LiveItem
import app.navigation.Route
import net.soldenia.androidtv.databinding.ActivityProgramBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.ui.views.LiveProgressRing
import app.tv.model.PlaybackItem
import ui.search.program.MultiProgramView2
import ui.search.program.ProgramPresenter
import liveprogress.LiveProgressRingData
import app.ui2.ReplayItem
import search.result.SearchResultItem

/**
 * Acts as the presenter's view, so it must keep the callbacks declared by MultiProgramView2, and
 * it handles its own button clicks.
 */
class ProgramActivity :
    BasePresenterActivity<ProgramPresenter>(),
    MultiProgramView2,
    View.OnClickListener,
    ScreenTrackable {
    override fun getScreenInfo(): Route = Route.CONTENT_DETAILS
    /**
     * Built with this activity as its view, and createPresenter returns this same instance, so
     * loadContentFromIntent and the click handlers talk to the presenter the base class holds.
     */
    var presenter: ProgramPresenter = ProgramPresenter(this)
    override fun createPresenter() = presenter

    /**
     * The view fields below are copied from this binding in onCreate and must not be read before
     * that point.
     */
    private val binding by viewBinding(ActivityProgramBinding::class.java)

    // Handle Views
    private lateinit var programBackgroundImage: CrossFader
    private lateinit var programThumbnail: ImageView
    private lateinit var programProgressRing: LiveProgressRing
    private lateinit var programDiffusion: TextView
    private lateinit var programTitle: TextView
    private lateinit var programSubtitle: TextView
    private lateinit var programPlayOrRecordLiveButton: Button
    private lateinit var programPlayReplayButton: Button
    private lateinit var programReturnButton: Button
    private lateinit var programSummary: TextView
    private lateinit var programInfo1: TextView
    private lateinit var programInfo2: TextView
    private lateinit var programInfo3: TextView
    private lateinit var programParentalRating: ImageView
    private lateinit var programFlag: TextView

    /**
     * Set only by onLiveClicked and read by the live/record button; stays null if the presenter
     * never reports a live item.
     */
    private var currentLiveItem: LiveItem? = null
    /**
     * Set only by onReplayClicked and read by the replay button.
     */
    private var currentReplayItem: ReplayItem? = null
    /**
     * Built in onLiveClicked from the item times and channel data, then forwarded to
     * RecordActivity; it stays null when there was no channel data.
     */
    private var progressRingData: LiveProgressRingData? = null

    /**
     * Registered as a field initializer because result launchers must exist before the activity is
     * started; onRecordResult decides whether to close this screen.
     */
    private val recordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onRecordResult)

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_program)
        // Setup handlers
        programBackgroundImage = binding.programBackgroundImage
        programThumbnail = binding.programThumbnail
        programProgressRing = binding.programProgressRing
        programDiffusion = binding.programDiffusion
        programTitle = binding.programTitle
        programSubtitle = binding.programSubtitle
        programPlayOrRecordLiveButton = binding.programPlayOrRecordLiveButton
        programPlayReplayButton = binding.programPlayReplayButton
        programReturnButton = binding.programReturnButton
        programSummary = binding.programSummary
        programInfo1 = binding.programInfo1
        programInfo2 = binding.programInfo2
        programInfo3 = binding.programInfo3
        programParentalRating = binding.programParentalRating
        programFlag = binding.programFlag
        // Setup click events
        programPlayOrRecordLiveButton.setOnClickListener(this)
        programPlayReplayButton.setOnClickListener(this)
        programReturnButton.setOnClickListener(this)
        // Load data from bundle
        loadContentFromIntent()
    }

    /**
     * Without a SearchResultItem under CONTENT_KEY the screen has nothing to show, so it logs and
     * closes instead of waiting for the presenter.
     */
    fun loadContentFromIntent() {
        // The safe cast also covers an extra of the wrong type, which is treated the same as a
        // missing one.
        val content = intent.extras?.get(CONTENT_KEY) as? SearchResultItem
        if (content != null) {
            presenter.getProgramDataFromContent(content)
        } else {
            logError(TAG, "no input data has been provided", null)
            finish() // cannot load anything
        }
    }

    /**
     * Branches on which of the three bound buttons was clicked; any other view is ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            programPlayOrRecordLiveButton -> {
                val live = currentLiveItem
                if (live == null) {
                    showToast(R.string.toast_error)
                    logError(TAG, "currentLiveItem is null")
                } else {
                    // Live programs are played, the others are recorded
                    if (live.isLiveNow) {
                        // A broadcast that is airing now is sent through the presenter's view to
                        // be played live.
                        presenter.view.onComingClicked(live)
                    } else {
                        // A broadcast that is not airing now (for example one starting later) goes
                        // to the recording flow instead.
                        presenter.view.onUnavailableProgram(live)
                    }
                }
            }
            programPlayReplayButton -> {
                val replay = currentReplayItem
                if (replay == null) {
                    showToast(R.string.toast_error)
                    logError(TAG, "currentReplayItem is null")
                } else {
                    // A deeplink on the replay item takes precedence; only when it is null does
                    // the replay play in PlaybackPlayerActivity, wrapped in a PlaybackItem.
                    val replayIntent =
                        replay.deeplink?.toIntent()
                            ?: Intent(this, PlaybackPlayerActivity::class.java).apply {
                                putExtra(INTENT_PLAYBACK_PLAYER_DATA, PlaybackItem(replay))
                            }
                    // A deeplink can point to an app that is not installed, so a missing handler
                    // is caught and shown as a navigation error toast instead of crashing.
                    try {
                        startActivity(replayIntent)
                    } catch (ex: ActivityNotFoundException) {
                        logError(TAG, "cannot open intent: $replayIntent", ex)
                        showToast(R.string.error_cannot_navigate)
                    }
                }
            }
            programReturnButton -> onBackPressedDispatcher.onBackPressed()
        }
    }

    // Requested by the presenter when a content is not available, we want to record it
    override fun onUnavailableProgram(liveItem: LiveItem) {
        // Hands the live item and the ring data from the last onLiveClicked to RecordActivity, so
        // the recording screen can show the same broadcast times and channel icon.
        val recordIntent =
            Intent(this, RecordActivity::class.java).apply {
                putExtra(INTENT_LIVE_ITEM_KEY, liveItem)
                putExtra(INTENT_RING_KEY, progressRingData)
            }
        // Runs through recordLauncher so that onRecordResult receives the outcome.
        recordLauncher.launch(recordIntent)
    }

    /**
     * Joins the non-null parts with a separator between neighbours, for example duration 3600,
     * genres "Drama" and year 2020 give "<short duration>  |  Drama  |  2020", while a null
     * duration and genres give just "2020".
     */
    private fun setInfoLine(duration: Int?, genres: String?, year: Int?) {
        val durationText = duration?.let { formatDuration(it, DurationFormat.SHORT) }
        programInfo1.setTextOrHide(
            "${durationText ?: ""}${if (durationText != null && (genres != null || year != null)) "  |  " else ""}${genres ?: ""}${if (genres != null && year != null) "  |  " else ""}${year ?: ""}"
        )
    }

    /**
     * A successful recording closes this detail screen as well; a cancelled or failed one leaves
     * it open.
     */
    private fun onRecordResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            finish()
        } // else we remain on the screen
    }

    // MultiProgramView
    override fun onLiveClicked(liveItem: LiveItem, channelData: ChannelData?) {
        // The replay button is hidden and the live button label depends on whether the item is
        // airing right now, matching the choice made again in onClick.
        currentLiveItem = liveItem
        programPlayReplayButton.isVisible = false
        programPlayOrRecordLiveButton.text =
            if (currentLiveItem?.isLiveNow == true) {
                getString(R.string.play_live)
            } else {
                getString(R.string.record)
            }
        // Load item image
        liveItem.itemImg?.takeIf { canLoadImages() }?.let { url ->
            with(this)
                .loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H320))
                .transform(CenterCrop(), RoundedCorners(10))
                .into(programThumbnail)
        }
        // Load background image
        liveItem.previewImg?.let { url ->
            programBackgroundImage.loadImage(
                FormattedImgUrl(url, VideoHeight.H1080),
                BlurTransformation(25, 3),
            )
        }
        // Subtitle, summary and the cast lines are hidden when their value is missing, so the
        // layout closes up.
        programTitle.text = liveItem.title
        programSubtitle.setTextOrHide(liveItem.subTitle)
        programSummary.setTextOrHide(liveItem.description)
        programParentalRating.setParentalRating(liveItem.parentalRating)
        setInfoLine(liveItem.durationSeconds, liveItem.genre, liveItem.year)
        // Directors go in the second info line and actors, with the casting prefix, in the third;
        // without actor names the third line is hidden.
        val castings = liveItem.castings
        programInfo2.setTextOrHide(castings?.getDirectorNames())
        castings?.getActorNames()?.let { actorNames ->
            programInfo3.setTextOrHide(getString(R.string.preview_casting, actorNames))
        } ?: run { programInfo3.isVisible = false }
        // Broadcast start and channel name, when both are known
        val dateString = bothNotNull(liveItem.start, channelData?.name)
        // The broadcast line and the detailed accessibility title need both the start time and the
        // channel name; if either is missing the line is hidden and a title-only label is used.
        if (dateString == null) {
            programDiffusion.isVisible = false
            setTitle(getString(R.string.accessibility_single_program, liveItem.title))
        } else {
            val (startDate, channel) = dateString
            programDiffusion.text =
                getString(R.string.search_broadcast_at_format, startDate.formatDateTime(), channel)
            programDiffusion.isVisible = true
            setTitle(
                getString(
                    R.string.accessibility_single_program_with_infos,
                    liveItem.title,
                    startDate.formatDateTime(),
                    channel,
                ),
            )
        }
        // Ring
        progressRingData =
            channelData?.let {
                // The ring uses the channel light icon and colour, so no ring is built for a live
                // item without channel data.
                LiveProgressRingData(
                    liveItem.start?.toDate(),
                    liveItem.end?.toDate(),
                    it.iconLight,
                    VideoHeight.H88,
                    it.color,
                )
            }
        // A missing ring hides the whole ring view; otherwise its data is set and refreshed before
        // it is shown.
        if (progressRingData == null) {
            programProgressRing.isVisible = false
        } else {
            // The current time is taken once, so the visibility check below uses a single instant.
            val currentTime = System.currentTimeMillis()
            programProgressRing.setData(progressRingData!!, null)
            programProgressRing.refreshData()
            programProgressRing.isVisible = true
            // The progress arc is shown only while now lies strictly between start and end, for
            // example start 20:00, end 21:00 and now 20:30; a future or ended broadcast keeps the
            // icon but hides the arc.
            progressRingData?.let { (start, end) ->
                if (start != null && end != null && start.time < currentTime && end.time > currentTime) {
                    programProgressRing.setProgressVisibility(View.VISIBLE)
                } else {
                    programProgressRing.setProgressVisibility(View.GONE)
                }
            }
        }
        // Handle flag
        programFlag.setTextOrHide(liveItem.flags?.firstOrNull()?.let { getString(it) })
    }

    /**
     * Mirrors onLiveClicked for a replay, except that the live button is hidden, the diffusion
     * line shows only the channel name, no ring is shown and a flag is used only when the first
     * entry is an Int resource id.
     */
    override fun onReplayClicked(replayItem: ReplayItem, channelData: ChannelData?) {
        currentReplayItem = replayItem
        setTitle(getString(R.string.accessibility_single_program, replayItem.title))
        // Only the replay button stays usable, so onClick can reach currentReplayItem but not a
        // stale live item.
        programPlayOrRecordLiveButton.isVisible = false
        // Load item image
        replayItem.itemImg?.takeIf { canLoadImages() }?.let { url ->
            with(this)
                .loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H320))
                .transform(CenterCrop(), RoundedCorners(10))
                .into(programThumbnail)
        }
        // Load background image
        replayItem.previewImg?.let { url ->
            programBackgroundImage.loadImage(
                FormattedImgUrl(url, VideoHeight.H1080),
                BlurTransformation(25, 3),
            )
        }
        programTitle.text = replayItem.title
        programSubtitle.setTextOrHide(replayItem.subTitle)
        programSummary.setTextOrHide(replayItem.description)
        programParentalRating.setParentalRating(replayItem.parentalRating)
        setInfoLine(replayItem.durationSeconds, replayItem.genre, replayItem.year)
        val castings = replayItem.castings
        programInfo2.setTextOrHide(castings?.getDirectorNames())
        castings?.getActorNames()?.let { actorNames ->
            programInfo3.setTextOrHide(getString(R.string.preview_casting, actorNames))
        } ?: run { programInfo3.isVisible = false }
        // Handle channel name
        channelData?.let {
            // Replays show the bare channel name, with no start time.
            programDiffusion.text = it.name
            programDiffusion.isVisible = true
        } ?: run { programDiffusion.isVisible = false }
        // Ring is not displayed for replays
        programProgressRing.isVisible = false
        // Handle flag
        programFlag.setTextOrHide((replayItem.flags?.firstOrNull() as? Int)?.let { getString(it) })
    }

    /**
     * Plays the broadcast live by passing the channel's local number from ChannelEpgService, with
     * the keep-player extra set to false.
     */
    override fun onComingClicked(liveItem: LiveItem) {
        val channelNumber = ChannelEpgService.getLocalNumber(liveItem.channelId)
        val intent =
            Intent(this, LivePlayerActivity::class.java).apply {
                putExtra(INTENT_CHANNEL_NUMBER_KEY, channelNumber)
                putExtra(INTENT_KEEP_PLAYER_KEY, false)
            }
        startActivity(intent)
    }

    /**
     * Called when the presenter finds nothing for the content; the user sees a short message and
     * the screen closes.
     */
    override fun showEmpty() {
        showToast(R.string.search_no_content, false)
        finish()
    }

    companion object {
        private const val TAG = "ProgramActivity"

        /**
         * Public, so callers can attach the SearchResultItem this screen reads in
         * loadContentFromIntent.
         */
        const val CONTENT_KEY = "CONTENT_KEY"
        private const val INTENT_CHANNEL_NUMBER_KEY = "CHANNEL_NUMBER_KEY"
        private const val INTENT_KEEP_PLAYER_KEY = "KEEP_PLAYER_KEY"
        private const val INTENT_PLAYBACK_PLAYER_DATA = "PLAYBACK_PLAYER_DATA"
        private const val INTENT_RING_KEY = "RING_KEY"
        private const val INTENT_LIVE_ITEM_KEY = "LIVE_ITEM_KEY"
    }
}
