/*
 * Shows a program or collection screen made of a summary header, a grid of category rows and a
 * preview panel. MultiProgramPresenter drives it: it gets ids from onCreate and calls back the
 * MultiProgramView methods here. The screen moves between MotionLayout scenes (summary, more
 * infos, accessibility) through runScene, which records currentSceneId, blocks vertical D-pad keys
 * while isTransitioning is set and changes the background blur through updateBackground. Back and
 * D-pad handling read currentSceneId and the grid's selected row to decide whether to change
 * scene, scroll or leave. The other presenter callbacks either fill the header and rows or launch
 * the player, details, record or deep-link activities.
 */
package net.soldenia.androidtv.ui.main.search.program

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.content.CategoryRowAdapter
import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.leanback.widget.VerticalGridView
import banner.ProgramBanner
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide.with
import app.model.CategoryLineItem
import app.model.ContentItem
import app.model.ProgramDetails
import app.services.Debouncer
import app.text.toIntent
import search.result.ProgramHeader
import livetv.LiveItem
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import ui.search.program.MultiProgramPresenter
import ui.search.program.MultiProgramView
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.databinding.ActivityMultiProgramBinding
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import app.tv.model.PlaybackItem
import liveprogress.LiveProgressRingData
import app.ui2.ReplayItem
import image.transform.BlurTransformation
import util.bitstream.isAccessibilityEnabled
import util.bitstream.isNetworkAvailable
import util.bitstream.logError
import util.bitstream.showToast
import util.bitstream.setVisible
import util.bitstream.toDate
import app.parcel.UiVodItem

class MultiProgramActivity :
    BasePresenterActivity<MultiProgramPresenter>(),
    MultiProgramView,
    View.OnClickListener,
    ScreenTrackable {

    /**
     * Set by runScene and cleared when the MotionLayout transition completes; while it is true,
     * onKeyDown swallows up and down.
     */
    private var isTransitioning = false

    /**
     * Null until a background has been applied, so the first updateBackground call always loads.
     * It is true while the details background (blur radius 25) is shown and false for the summary
     * background (radius 5).
     */
    private var detailsShown: Boolean? = null

    private lateinit var container: MotionLayout

    private lateinit var backgroundImage: CrossFader

    private lateinit var backButton: View

    private lateinit var showDetailsButton: View

    private lateinit var thumbnail: ImageView

    private lateinit var programTitle: TextView

    private lateinit var description: TextView

    private lateinit var genre: TextView

    private lateinit var preview: CategoryPreview

    private lateinit var gridView: VerticalGridView

    private var collectionId: String? = null

    private var contentId: String? = null

    override fun getScreenInfo(): Route = Route.MULTIPROGRAM

    /**
     * Returned by createPresenter; the same instance also receives item clicks from the rows
     * adapter.
     */
    var presenter = MultiProgramPresenter(this)
    override fun createPresenter() = presenter

    private val binding by viewBinding(ActivityMultiProgramBinding::class.java)

    /**
     * Id of the scene the screen is in or moving to; it starts at the summary scene.
     */
    private var currentSceneId = R.id.scene_multi_program_1_summary

    /**
     * Kept from showHeader so that updateBackground can reload its background url on later scene
     * changes.
     */
    private var programSummary: ProgramHeader? = null

    /**
     * Last background requested by onPreviewChanged; it is compared before loading so that moving
     * focus between items with the same image doesn't reload it.
     */
    private var lastBackgroundUrl: Any? = ""

    /**
     * Called by the adapter when focus lands on an item. The preview receives the item as
     * ProgramDetails, or null for other types, and the background switches to the item's image at
     * H200 with the strong blur.
     */
    private val onPreviewChanged: (content: ContentItem?) -> Unit = { content ->
        preview.let {
            (content as? ProgramDetails).let { programDetails ->
                it.showDetails(programDetails)
                // An item without an image url leaves the current background in place.
                content?.imageUrl?.let { img ->
                    // Set background
                    val url = FormattedImgUrl(img, VideoHeight.H200)
                    if (lastBackgroundUrl != url) {
                        backgroundImage.loadImage(
                            url,
                            BlurTransformation(25, 3)
                        )
                        lastBackgroundUrl = url
                    }
                }
            }
        }
    }

    /**
     * The presenter answers a click by calling one of the show or open methods below.
     */
    private val onContentClicked: (content: ContentItem) -> Unit = { content ->
        presenter.onItemClicked(content)
    }

    /**
     * Built when the activity is constructed, before onCreate; the lambdas read preview and
     * backgroundImage only when called, which happens after gridView has the adapter.
     */
    private val adapter =
        CategoryRowAdapter(onPreviewChanged, onContentClicked, 440, false)

    /**
     * Used by showLiveChannel to start RecordActivity; the result callback does nothing.
     */
    private val recordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * A null or empty text hides the view; for example, a header without a genre hides the genre
     * line.
     */
    private fun setTextOrHide(text: String?, view: TextView) {
        view.setVisible(text.isNullOrEmpty().not())
        view.setText(text)
    }

    /**
     * Views are matched by identity against the lateinit fields, so those fields must be assigned
     * in onCreate first.
     */
    override fun onClick(v: View) {
        when (v) {
            backButton -> {
                onBackPressed()
            }
            showDetailsButton -> {
                // Accessibility users get a dedicated scene instead of the more-infos layout; the
                // grid gets focus once the transition ends.
                val sceneId =
                    if (isAccessibilityEnabled()) R.id.scene_multi_program_3_accessibility else R.id.scene_multi_program_2_more_infos
                runScene(sceneId, gridView)
            }
        }
    }

    /**
     * Outside the summary, back first scrolls to the top row. A second press with row 0 selected
     * returns to the summary, and only a press in the summary closes the activity.
     */
    override fun onBackPressed() {
        if (currentSceneId == R.id.scene_multi_program_1_summary) {
            super.onBackPressed()
        } else {
            if (gridView.selectedPosition == 0) {
                runScene(R.id.scene_multi_program_1_summary, showDetailsButton)
            } else { // jump back to first row
                gridView.scrollToPosition(0)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the key keeps a second scene change or focus move from starting mid-animation.
        if (isTransitioning && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
            return true
        }
        // In the summary, DOWN opens the details only when the details button has focus; otherwise
        // false is returned and the key is left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentSceneId == R.id.scene_multi_program_1_summary) {
            if (!showDetailsButton.hasFocus()) return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // UP leaves more-infos only from row 0; in the accessibility scene, UP gets
                // default handling only.
                if (currentSceneId == R.id.scene_multi_program_2_more_infos) {
                    if (gridView.selectedPosition == 0) {
                        runScene(R.id.scene_multi_program_1_summary, showDetailsButton)
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (currentSceneId == R.id.scene_multi_program_1_summary) {
                    runScene(R.id.scene_multi_program_2_more_infos, preview)
                }
            }
        }
        // The scene changes above don't consume the key, so default focus handling still runs
        // after them.
        return super.onKeyDown(keyCode, event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_program)
        // Configure UI
        container = binding.root
        backgroundImage = binding.multiProgramBackgroundImage
        backButton = binding.programSummaryContainer.backButton
        showDetailsButton = binding.programSummaryContainer.showDetailsButton
        programTitle = binding.programSummaryContainer.programSummaryTitle
        description = binding.programSummaryContainer.description
        genre = binding.programSummaryContainer.genre
        thumbnail = binding.programSummaryContainer.thumbnail
        preview = binding.multiProgramPreview
        gridView = binding.multiProgramVerticalGridView

        backButton.setOnClickListener(this)
        showDetailsButton.setOnClickListener(this)

        gridView.setHasFixedSize(true)
        gridView.adapter = adapter
        gridView.setItemAlignmentOffsetPercent(0f)
        // With accessibility on, the focused row sits 20 percent into the window instead of at its
        // edge.
        gridView.setWindowAlignmentOffsetPercent(if (isAccessibilityEnabled()) 20f else 0f)

        // Get Param
        contentId = (intent.extras?.get("CONTENT_ID_KEY") as? String)
        collectionId = (intent.extras?.get("COLLECTION_ID_KEY") as? String)

        // Deep-link path segments override the extras. For a path like /content/abc/play, segment
        // 0 picks which id is set to segment 1, and a segment 2 of "play" turns on autoplay. Other
        // first segments keep the ids from the extras.
        intent.data?.pathSegments?.let {
            val resourceId = it.getOrNull(1)
            when (it.getOrNull(0)) {
                "content" -> contentId = resourceId
                "collection" -> collectionId = resourceId
            }
        }

        val autoplay = intent.data?.pathSegments?.getOrNull(2) == "play"

        // Both ids may be null here; the presenter decides what to load from them.
        presenter.loadData(collectionId, contentId, autoplay)
    }

    /**
     * Runs on every scene change and once from showHeader with false.
     */
    private fun updateBackground(show: Boolean) {
        // Ensure changing only one time for every transition
        if (detailsShown != show) {
            Debouncer.cancel()
            // Load selected background
            programSummary?.backgroundUrl?.let { url ->
                // Set background
                val builtURL = FormattedImgUrl(url, VideoHeight.H1080)
                if (show) {
                    backgroundImage.loadImage(
                        builtURL,
                        BlurTransformation(25, 3)
                    )
                } else {
                    backgroundImage.loadImage(
                        builtURL,
                        BlurTransformation(5, 3)
                    )
                }
                // detailsShown changes only when a background url exists, so without one every
                // later call tries again.
                detailsShown = show
            }
        }
    }

    /**
     * A request for the current scene is ignored. Otherwise a 500 ms transition starts from the
     * old scene, and currentSceneId is set to the target at once, so key handling during the
     * animation already sees the new scene.
     */
    private fun runScene(id: Int, focusView: View?) {
        Log.d("MultiProgramActivity", "Run scene $id & focus $focusView")
        if (currentSceneId == id) {
            return
        }

        val oldId = currentSceneId
        container.setTransition(oldId, id)
        container.setTransitionDuration(500)
        container.transitionToEnd()
        // The listener is set after transitionToEnd, and each runScene call replaces the previous
        // one.
        container.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                isTransitioning = false
                // Focus moves only after the transition completes, for example to
                // showDetailsButton on the way back to the summary.
                if (focusView != null && !focusView.hasFocus()) {
                    focusView.requestFocus()
                }
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })
        isTransitioning = true

        currentSceneId = id
        // Every scene except the summary counts as showing details and gets the stronger blur.
        updateBackground(id != R.id.scene_multi_program_1_summary)
    }

    /**
     * The preview starts with the first item of the first row. It gets null when there are no
     * rows, the first row has no contents, or that item isn't ProgramDetails.
     */
    override fun showPrograms(categoryLineItemList: List<CategoryLineItem>) {
        adapter.updateRows(categoryLineItemList)
        categoryLineItemList.firstOrNull()?.contents?.firstOrNull().let {
            val programDetails = it as? ProgramDetails
            preview.showDetails(programDetails)
        }
    }

    override fun showDetails(playbackPlayerData: ReplayItem) {
        val intent = Intent(this, PlaybackPlayerActivity::class.java)
            .putExtra("PLAYBACK_PLAYER_DATA", PlaybackItem(playbackPlayerData))
        startActivity(intent)
    }

    /**
     * The user sees the no-content toast and the screen closes, since there is nothing to show.
     */
    override fun showError() {
        showToast(R.string.search_no_content, false)
        finish()
    }

    /**
     * Stores the header for later background changes, then applies the summary background with the
     * light blur.
     */
    override fun showHeader(programHeader: ProgramHeader) {
        setTextOrHide(programHeader.header, programTitle)
        setTextOrHide(programHeader.synopsis, description)
        setTextOrHide(programHeader.genre, genre)
        programSummary = programHeader
        programHeader.picture?.also {
            // Download and display thumbnail image
            // Check if a network is available to download images
            if (isNetworkAvailable()) {
                // Thumbnail at H320, center-cropped with rounded corners of 10; when offline, no
                // load is made.
                with(this)
                    .loadFormattedImgUrl(
                        FormattedImgUrl(it, VideoHeight.H320)
                    )
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(thumbnail)
            }
        }
        // Sets the window title, built from the header, to an accessibility string.
        setTitle(getString(R.string.accessibility_multi_program, programHeader.header))
        updateBackground(false)
    }

    /**
     * Only banners with a deeplink are reported to Analytics and opened; a deeplink that gives no
     * intent is reported but opens nothing.
     */
    override fun showBanner(banner: ProgramBanner) {
        banner.deeplink?.let {
            Analytics.instance.onExternalEvent(
                banner.channelId,
                banner.programId,
                banner.eventType,
                banner.contentId
            )
            it.toIntent()?.let { intent -> openIntent(intent) }
        }
    }

    /**
     * Opens the live player on that channel number, with KEEP_PLAYER_KEY set to false.
     */
    override fun showChannelNumber(channelNumber: Int) {
        startActivity(
            Intent(this, LivePlayerActivity::class.java)
                .putExtra("CHANNEL_NUMBER_KEY", channelNumber)
                .putExtra("KEEP_PLAYER_KEY", false)
        )
    }

    override fun hideChannelNumber() {
        showToast(R.string.error_unknown_channel)
    }

    /**
     * The ring gets the live item's start and end as dates (null where missing), plus the
     * channel's light icon and color.
     */
    override fun showLiveChannel(channelData: ChannelData, liveItem: LiveItem) {
        val ringData = LiveProgressRingData(
            liveItem.start?.toDate(),
            liveItem.end?.toDate(),
            channelData.iconLight,
            VideoHeight.H88,
            channelData.color
        )
        recordLauncher.launch(
            Intent(this, RecordActivity::class.java)
                .putExtra("LIVE_ITEM_KEY", liveItem)
                .putExtra("RING_KEY", ringData)
        )
    }

    /**
     * Only the first provider's id is passed on; a VOD item without providers opens without
     * PROVIDER_ID_KEY.
     */
    override fun showSearchResult(content: UiVodItem) {
        val providerId = content.providers?.firstOrNull()?.id
        startActivity(
            Intent(this, VodDetailsActivity::class.java).apply {
                putExtra("VOD_KEY", content)
                if (providerId != null) {
                    putExtra("PROVIDER_ID_KEY", providerId)
                }
            }
        )
    }

    override fun showLoading() {
        showToast(R.string.error_cannot_navigate)
    }

    override fun hideLoading() {
        showToast(R.string.error_unknown_channel)
    }

    /**
     * The channel id is mapped to a local channel number through ChannelEpgService before the
     * player intent is built.
     */
    override fun playChannel(channel: ChannelData) {
        openIntent(LivePlayerActivity.createIntent(this, ChannelEpgService.getLocalNumber(channel.id)))
    }

    /**
     * If no activity can handle the intent, the error is logged and shown as a toast instead of
     * crashing the screen.
     */
    override fun openIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logError("MultiProgramActivity", "cannot open intent: $intent", e)
            showToast(R.string.error_cannot_navigate)
        }
    }

    /**
     * Extras are written under the same keys that onCreate reads; ids left null are read back as
     * null.
     */
    companion object {
        fun createIntent(
            context: Context?,
            collectionId: String? = null,
            contentId: String? = null
        ) =
            Intent(context, MultiProgramActivity::class.java)
                .putExtra("COLLECTION_ID_KEY", collectionId)
                .putExtra("CONTENT_ID_KEY", contentId)
    }
}
