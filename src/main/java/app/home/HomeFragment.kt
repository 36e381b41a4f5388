/*
 * Runs the home tab: a horizontal live line of suggested channels on top and a vertical list of
 * category rows below, switching the root layout between a live scene and a category scene as the
 * user moves. HomePresenter drives it: the fragment starts getLiveData on every resume,
 * refreshCategories on a timer, and requestNavigation on clicks, and the presenter answers through
 * showRows, showCategories and the navigation callbacks. channelIndex is the shared position: 0
 * means the live line and n means n steps down into the rows, and key handling, isEmptyState,
 * refreshContent and the player return callback all read or reset it. Before most navigations,
 * captureBlurredBackground stores a blurred snapshot of the screen in blurredBackground.
 */
package app.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import analytics.Analytics
import app.content.CategoryRowAdapter
import app.dispatch.RouterCallback
import app.util.blurredBackground
import util.bitstream.showToast
import app.util.getCircular
import app.model.CategoryLineItem
import app.model.ContentItem
import app.model.ProgramDetails
import app.navigation.Route
import app.parcel.UiVodItem
import app.player.ChannelNumberDialog
import records.RecordItem
import app.replay.PlayReplayContentData
import app.tv.model.MediaItem
import app.ui.base.BaseImageFragment
import app.ui.base.ScreenTrackable
import app.ui.listeners.ImageUrlListener
import app.ui2.ReplayItem
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import live.FocusCheck
import live.LiveData
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.databinding.FragmentHomeBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.home.category.PlayReplayContentActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.ui.services.StatModelDataService
import net.soldenia.stats.enums.Source
import playback.VideoHeight
import util.bitstream.isAccessibilityEnabled
import util.bitstream.isAnimationEnabled
import util.bitstream.logError
import java.util.Timer
import java.util.TimerTask

private const val TAG = "HomeFragment"

/**
 * The view of MVP of home tab
 */
class HomeFragment : BaseImageFragment<HomePresenter>(), HomeView, ScreenTrackable {
    override fun getScreenInfo(): Route = Route.FOR_YOU

    /**
     * The binding is tied to the fragment view, so code that may run without a view reads it only
     * behind isViewAttached.
     */
    val binding by viewBinding(FragmentHomeBinding::class.java)

    /**
     * 0 is the live line; a positive value counts steps down into the category rows, capped at the
     * adapter's item count in resolveLayoutRes.
     */
    private var channelIndex: Int = 0
    /**
     * Kept so showCategories can push rows; null until onViewCreated builds it.
     */
    private var adapter: CategoryRowAdapter? = null

    /**
     * Built eagerly with this view and handed back by createPresenter, so both always refer to the
     * same instance.
     */
    var presenter: HomePresenter = HomePresenter(this)

    /**
     * Set only between onResume and onPause; a cancelled Timer cannot be rescheduled, so each
     * resume builds a new one.
     */
    private var refreshTimer: Timer? = null

    override fun getBackgroundUrl(): FormattedImgUrl? {
            // Returns null instead of reading the binding when no view exists.
            return if (isViewAttached) {
                binding.liveLine.getBackgroundImg()
            } else {
                null
            }
        }

    override fun getHeaderView(): View? {
            return if (isViewAttached) binding.liveLine else null
        }

    override fun getColumnCount(): Int = 1
    override fun isSelectable(): Boolean = true

    /** True while the fragment's view exists, so the binding can be read. */
    private val isViewAttached: Boolean get() = view != null

    /**
     * Called when user change the selected channel.
     * Called with the new channel number.
     */
    private val onChannelSelected: (channelNumber: Int) -> Unit = { channelNumber ->
        Log.d(TAG, "Come back from player with channelNumber $channelNumber")

        binding.liveLine.apply {
            // Shrinks and drops the focused live item when nothing is focused or it shows another
            // channel than the one the player returned on, so showRows no longer matches the old
            // item.
            if (this.itemFocus == null || this.itemFocus?.getData()?.channelNumber != channelNumber) {
                Log.d("LiveLineView", "clearItemFocus")
                itemFocus?.applyScale(0F)
                itemFocus = null
            }
        }
        // inform this new channel of the view
        Log.i("HomePresenter", "setLastSeenChannelNumber: channelNumber = $channelNumber")
        presenter.selectedChannel = channelNumber

        if (channelIndex > 0) {
            // Return to the live line
            binding.categoriesContainer.scrollToPosition(0)
            transitionToLive()
            channelIndex = 0
        }
    }

    /**
     * Called when dispatching the background for the view.
     */
    val blurCallback =  object : ImageUrlListener {
        // Does nothing when the host is not MainActivity.
        override fun onImageUrlSelected(imageUrl: FormattedImgUrl) {
            (activity as? MainActivity)?.loadBackgroundImage(imageUrl)
        }
    }

    /**
     * Called when clicking on a channel, to watch it on full screen
     */
    private val onLiveItemClick: ((LiveData) -> Unit) = { liveData ->
        Log.d(TAG, "On live item click $liveData")
        statDataService.recordHit(liveData)
        (activity as? MainActivity)?.startPlayer(liveData.channelNumber, onChannelSelected, true)
    }

    /**
     * Called when a program ends on a channel, to get the new current program.
     */
    private val onProgramEnd: (live: LiveData?, updateCallBack: (LiveData) -> Unit) -> Unit = { live, updateCallBack ->
        live?.let { chan ->
            Log.d("HomePresenter", "Current program ends for ${chan.channelId}, getting the new one")
            presenter.launch {
                presenter.getCurrentProgram(chan, updateCallBack)
            }
        } ?: Log.w("HomePresenter", "getCurrentProgram: liveData is null")
    }
    /**
     * Propagated when content change.
     */
    private val onContentFocused: (ContentItem?) -> Unit = { content ->
        if (requireContext().isAnimationEnabled()) {
            binding.categoryPreview.showDetails(content as? ProgramDetails)
        }
        content?.imageUrl?.let { blurCallback.onImageUrlSelected(FormattedImgUrl(it, VideoHeight.H200)) }
    }
    /**
     * Propagated when content is clicked.
     * Let's route to the content
     */
    private val onContentClick: (ContentItem) -> Unit = { content ->
        (content as? StatDataModel)?.let {
            statDataService.recordHit(content)
            // Depends on source
            if (content.source == Source.USER_HOME) {
                Analytics.instance.source = GAVideoSource.USER_HOME
            } else {
                Analytics.instance.source = GAVideoSource.RESUMABLE
            }
        }
        binding.categoryPreview.fullscreenAsked = true
        presenter.launch {
            presenter.requestNavigation(content)
        }
    }

    /**
     * Observes the lifecycle from onCreate until onDestroy.
     */
    private val statDataService: StatModelDataService = StatModelDataService()

    /**
     * Computed on the first read only, so whether the dialog exists depends on the view being
     * present at that first read from resolveLayoutRes.
     */
    val sceneController by lazy {
        if (isViewAttached) ChannelNumberDialog(requireActivity(), ChannelNumberSelectHandler(this)) else null
    }

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy.
        lifecycle.addObserver(statDataService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        OqeeApplication.instance?.logStep("HomeFragment onCreateView")

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        OqeeApplication.instance?.logStep("HomeFragment onViewCreated")

        // With accessibility on, the root layout is placed directly at the end of the
        // live-to-accessibility transition by setting progress to 1.
        if (requireContext().isAccessibilityEnabled()) {
            binding.apply {
                with(root) {
                    setTransition(R.id.live, R.id.accessibility)
                    setTransitionDuration(250)
                    setProgress(1f)
                }
            }
        }

        binding.apply {
            liveLine.setOnFullscreenListener(onLiveItemClick)
            liveLine.backgroundBlurCallback = blurCallback
            categoriesContainer.apply {
                setHasFixedSize(true)
                // The adapter gets the focus and click callbacks above and is also stored in the
                // field for later row updates.
                adapter = CategoryRowAdapter(
                    onContentFocused, onContentClick,
                    330, limitItems = true
                ).also {
                    this@HomeFragment.adapter = it
                }
                // Accessibility shifts item and window alignment 10 percent instead of 0.
                itemAlignmentOffsetPercent = if (requireContext().isAccessibilityEnabled()) 10F else 0F
                windowAlignmentOffsetPercent = if (requireContext().isAccessibilityEnabled()) 10F else 0F
            }
        }
        Log.v(TAG, "onCreateView")
        Log.d(TAG, "Init on scene live")
    }

    override fun onStart() {
        super.onStart()
        Log.v(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        OqeeApplication.instance?.logStep("HomeFragment onResume")

        Log.v(TAG, "onResume, getLiveData")
        // Live data is requested on every resume and comes back through showRows.
        presenter.launch(presenter.defaultDispatcher) {
            presenter.getLiveData()
        }
        // resume live item view
        binding.liveLine.let { liveLineView ->
            if (liveLineView.hasPendingFocus) {
                // The focused live item's player restarts only when the line had pending focus and
                // isNonSonyTv is true for that item.
                liveLineView.itemFocus?.takeIf { it.isNonSonyTv() }?.let { liveItemView ->
                    Log.i("LiveItemView", "onResumeRequestPlayer")

                    liveItemView.resetPlayer()

                    val backgroundUrl = liveItemView.getData()?.backgroundUrl?.let {
                        FormattedImgUrl(it, VideoHeight.H200)
                    }

                    // A promo token exists only for PROMOS stream types whose promos carry a
                    // current token.
                    val token = (liveItemView.getData()?.streamType as? PlayerStreamType.PROMOS)?.let { info ->
                        info.promos?.currentTokenPromo
                    }

                    // Playback resumes for UNLOCK streams or when a promo token exists; for
                    // example a PROMOS stream without a token stops the global player and marks
                    // the item inactive.
                    if (liveItemView.getData()?.streamType != PlayerStreamType.UNLOCK && token == null) {
                        Log.d("LiveItemView", "onResumeRequestPlayer channel Lock")
                        PlayerManager.stop()
                        liveItemView.playerActive = false
                    } else {
                        Log.v("LiveItemView", "onResumeRequestPlayer Current channel id=${liveItemView.getData()?.channelId}")
                        liveItemView.play(
                            playerSourceUrl = liveItemView.getData()?.playerSourceUrl,
                            tokenPromo = token
                        )
                    }
                }
            }
        }
        Log.v(TAG, "onResume, Player request by live adapter.")
        // Play preview content
        binding.categoryPreview.apply {
            // When the flag is false, this resume only sets it back to true; when it is true,
            // playback is scheduled for the last channel ID of the preview details, if there is
            // one.
            if (playPreviewOnResume) {
                details?.channelIds?.lastOrNull()?.let { channelInfo -> schedulePlayback(channelInfo) }
            } else {
                playPreviewOnResume = true
            }
        }

        Log.v(TAG, "onResume -> refresh")
        // Delay 0 runs the first refresh at once, then every 900000 ms, which is 15 minutes; the
        // task runs on the Timer thread, so it skips the refresh when the fragment has lost its
        // context.
        refreshTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    Log.v(TAG, "refresh categories")
                    context?.let { ctx ->
                        presenter.let {
                            it.launch(it.defaultDispatcher) {
                                it.refreshCategories(ctx)
                            }
                        }
                    }
                }
            }, 0, 900000)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.v(TAG, "onPause")

        Log.v(TAG, "stop refreshing")
        // Stop refresh timer
        refreshTimer?.apply {
            cancel()
            purge()
        }
        refreshTimer = null
    }

    override fun onStop() {
        super.onStop()
        Log.v(TAG, "onStop")
    }

    override fun onDestroy() {
        // Removed before super so the observer is gone before the lifecycle moves to destroyed.
        lifecycle.removeObserver(statDataService)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showCategories(categories: List<CategoryLineItem>) {
        Log.i(TAG, "showCategoriesLinesData: Got ${categories.size} categories")
        OqeeApplication.instance?.logStep("HomeFragment showCategoriesLinesData")

        // Rows that arrive before onViewCreated, while the adapter is null, are dropped.
        adapter?.updateRows(categories)
    }

    override fun showRows(lives: List<LiveData>, itemToFocusIndex: Int) {
        Log.i(TAG, "showLiveData: Got ${lives.size} suggested channels")
        OqeeApplication.instance?.logStep("HomeFragment showLiveData")
        binding.liveLine.apply {
            // Lazy, so FocusCheck runs only at its first read after the focus moves below.
            val needFocus: Boolean by lazy(FocusCheck(this))
            // Same channels in the same order with the same stream types
            val sameChannel =
                programs?.takeIf { it.size == lives.size }?.let { localPrograms ->
                    localPrograms.indices.all { i ->
                        localPrograms[i].channelId == lives[i].channelId &&
                                localPrograms[i].streamType == lives[i].streamType
                    }
                } ?: false
            when (sameChannel) {
                false -> {
                    // left all spacer
                    do {
                        if (focusedIndex == 0) {
                            break
                        }
                        Log.d("LiveLineView", "Focus left until currentIndex is 0, current is $focusedIndex")
                        focusSearch(null, View.FOCUS_LEFT)
                    } while (true)
                    // The row is emptied and scrolled to 0, and the leading spacer is added back
                    // as the first child.
                    removeAllViews()
                    scrollTo(0, 0)
                    addView(leadingSpacer)
                    itemFocus = null
                    spacers.clear()
                    // cache item data
                    programs = lives.toMutableList()
                    // Trims the cached item views, for example 8 cached views with 3 programs
                    // keeps the first 3; the loop below then creates the missing views up to twice
                    // the program count.
                    if ((programs?.size ?: 0) < itemViews.size) {
                        // cleanup extra views
                        val dropItemsCount = itemViews.size - (programs?.size ?: 0)
                        itemViews.retainAll(itemViews.dropLast(dropItemsCount))
                    }

                    // fill data to child, the programs being laid out twice
                    programs?.let { localPrograms ->
                        for (index in 0 until localPrograms.size * 2) {
                            // The index runs to twice the program count, so each program gets two
                            // item views.
                            val live = localPrograms.getCircular(index)
                            // create and add view
                            val itemView = itemViews.getOrNull(index)
                                ?: createItem().also { itemViews.add(it) }
                            itemView.onEndProgramCallback = onProgramEnd
                            // Each view gets a copy of the data and of its progress ring, so no
                            // two views share the same ring object.
                            itemView.setData(live.copy(liveProgressRingData = live.liveProgressRingData?.copy()))
                            this.addView(itemView)
                            // The view at the current focusedIndex becomes the focused item; views
                            // start unscaled.
                            if (index == focusedIndex) {
                                itemFocus = itemView
                            }
                            itemView.applyScale(0F)
                        }
                    }
                }
                true -> {
                    // no need to replace the channel to the same channel
                    if (lives[itemToFocusIndex].channelId == itemFocus?.getData()?.channelId) {
                        return@apply
                    }
                    itemFocus?.applyScale(0F)
                    // Move focus to left if needed.
                    do {
                        // Moves left until the start or the target index is reached, so the
                        // rightward search below can reach the target.
                        if (focusedIndex == 0 || focusedIndex == itemToFocusIndex) {
                            break
                        }
                        Log.d("LiveLineView", "Focus left until currentIndex is 0 or itemToFocusIndex $itemToFocusIndex, current is $focusedIndex")
                        focusSearch(null, View.FOCUS_LEFT)
                    } while (true)
                }
            }
            // Move focus right until the item to focus is reached
            val childToFocus = itemViews.getOrNull(itemToFocusIndex)
            // Focus is searched to the right until itemFocus is the target view; for example
            // target 2 from index 0 takes two steps.
            while (childToFocus != itemFocus) {
                focusSearch(childToFocus, View.FOCUS_RIGHT)
            }
            // set item scale
            itemFocus?.applyScale(1f)
            // requestFocus on item if needed
            if (needFocus) {
                itemFocus?.requestFocus()
            }
        }
        // go to start menu
        if (binding.liveLine.visibility == View.VISIBLE && (activity as? MainActivity)?.currentSceneId == R.id.main_scene_0_middleContainer && (activity as? MainActivity)?.currentTab == this@HomeFragment && channelIndex == 0) {
            if (binding.liveLine.children.none { view -> view.hasFocus() } && !requireContext().isAccessibilityEnabled()) {
                binding.liveLine.requestFocus()
            }
        }
    }

    override fun showDetails(replayContentData: PlayReplayContentData, dropMePreview: ReplayItem) {
        context?.apply {
            // set data
            val intent = Intent(this, PlayReplayContentActivity::class.java)
            intent.putExtra("DATA_KEY", replayContentData)
            // The blurred snapshot is taken and the replay stored before launching, so the result
            // callback can act on it.
            this@HomeFragment.captureBlurredBackground(this)
            pendingReplay = replayContentData
            replayChoiceLauncher.launch(intent)
        }
    }

    /** The replay whose choice screen (play it or see its collection) is open. */
    private var pendingReplay: PlayReplayContentData? = null

    /**
     * The answer of PlayReplayContentActivity: RESULT_OK plays the replay, RESULT_FIRST_USER opens
     * its collection, a cancel does nothing.
     */
    private val replayChoiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val replay = pendingReplay
        // Cleared before acting so a later result cannot reuse the same replay.
        pendingReplay = null
        when {
            // A result with no stored replay does nothing; the field is not saved, so this is the
            // case after the fragment is recreated.
            replay == null -> Unit
            result.resultCode == Activity.RESULT_OK -> navigateToOffer(replay.replayPlaybackPlayerData)
            // Opens the collection only when the replay has a collection ID.
            result.resultCode == Activity.RESULT_FIRST_USER -> replay.collectionId?.let { collectionId ->
                startActivity(
                    ReplayCollectionDetailsActivity.createIntent(
                        requireContext(), collectionId, replay.portalPictures, null, replay.channelId, replay.portalId
                    )
                )
            }
        }
    }

    /**
     * A missing target activity is logged and shown as a toast instead of being thrown.
     */
    override fun navigateWithIntent(intent: Intent, content: ContentItem) {
            try {
                // open activity
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                logError(TAG, "cannot start activity for content: $content. Reason: ${exception.message}", exception)
                showToast(R.string.error_cannot_navigate)
            }
    }

    override fun showOfferSelection(data: app.tv.model.LiveData, recordItem: RecordItem) {
        // Nothing happens without a context; otherwise the blur is captured before opening the
        // player screen.
        context?.apply {
            val intent = PlaybackPlayerActivity.createIntent(this, data)
            this@HomeFragment.captureBlurredBackground(this)
            navigateWithIntent(intent, recordItem)
        }
    }

    /**
     * Uses the same return callback as a live item click.
     */
    override fun playChannel(channelNumber: Int) {
            (activity as? MainActivity)?.startPlayer(channelNumber, onChannelSelected, true)
    }

    override fun onChannelNotFound() {
        Toast.makeText(context, R.string.error_unknown_channel, Toast.LENGTH_LONG).show()
    }

    /**
     * Resets to the live line: the index goes to 0, the layout snaps to the live state when
     * animations are on, the rows scroll to the top and the live line takes focus.
     */
    override fun refreshContent() {
        Log.d(TAG, "Run scene live")
        // return to live scene
        channelIndex = 0
        // do scene live
        if (requireContext().isAnimationEnabled()) binding.apply {
            with(root) {
                setTransition(R.id.live, R.id.live)
                setTransitionDuration(250)
                setProgress(1f)
            }
        }
        binding.categoriesContainer.scrollToPosition(0)
        // set focus on liveLines
        binding.liveLine.requestFocus()
    }

    /**
     * Draws the root view, scales it down and blurs it into the shared blurred background.
     */
    fun captureBlurredBackground(context: Context) {
        // Needs a laid-out view, since a bitmap with zero width or height cannot be created. The
        // root is drawn at full size and shrunk by 5 in each direction, for example 1920x1080
        // becomes 384x216, then blurred with radius 10 and written back into the small bitmap; the
        // RenderScript objects are destroyed before it is stored.
        val view: View = binding.root
        val divider = 5
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, view.width / divider, view.height / divider, false)
        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val output = Allocation.createTyped(renderScript, input.type)
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur.setRadius(10f)
        blur.setInput(input)
        blur.forEach(output)
        output.copyTo(scaledBitmap)
        input.destroy()
        output.destroy()
        blur.destroy()
        renderScript.destroy()
        blurredBackground = scaledBitmap
    }

    override fun resolveLayoutRes(keyCode: Int): Int {
        Log.d(TAG, "onKeyDown")

        // A number key handled by the channel number dialog returns 1 at once; up at the live line
        // returns 3, and every other key returns 2.
        if(sceneController?.handleNumberKey(keyCode) == true) {
            return 1
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The first down from the live line opens menu level 3, runs the category scene
                // and sets the analytics source; for example with 4 rows, presses go 0, 1, 2, 3, 4
                // and then stop.
                if (channelIndex == 0) {
                    // uncollapse the menu
                    (activity as? MainActivity)?.showMenuLevel(3)
                    // do scene category
                    Log.d(TAG, "Run scene category")
                    if (requireContext().isAnimationEnabled()) binding.apply {
                        with(root) {
                            setTransition(R.id.live, R.id.category)
                            setTransitionDuration(500)
                            setProgress(1f)
                        }
                    }
                    Analytics.instance.source = GAVideoSource.USER_HOME
                }
                if (channelIndex < (adapter?.itemCount ?: 0)) {
                    channelIndex++
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up at index 1 runs the live transition before the index drops to 0.
                if (channelIndex == 0) {
                    return 3
                } else if (channelIndex == 1) {
                    transitionToLive()
                }

                channelIndex--
            }
        }

        return 2
    }

    /**
     * Opens menu level 2, sets the analytics source to SUGGESTED and, with animations on, snaps
     * the layout from category to live.
     */
    private fun transitionToLive() {
        Log.d(TAG, "Run scene live")
        // collapse the menu
        (activity as MainActivity).showMenuLevel(2)
        Analytics.instance.source = GAVideoSource.SUGGESTED
        // do scene live
        if (requireContext().isAnimationEnabled()) binding.apply {
            with(root) {
                setTransition(R.id.category, R.id.live)
                setTransitionDuration(250)
                setProgress(1f)
            }
        }
    }

    /**
     * Steps channelIndex back toward the live line: any index of 2 or more goes to 1 with the rows
     * scrolled to the top, 1 goes to 0 with the live transition, and at 0 or less it returns
     * false; for example 4 gives true, then true, then false.
     */
    override fun isEmptyState(): Boolean {
        when {
            channelIndex <= 0 -> return false
            channelIndex == 1 -> {
                // reset to live index
                channelIndex = 0
                transitionToLive()
            }
            else -> {
                // reset to line0 index
                channelIndex = 1
                binding.categoriesContainer.scrollToPosition(0)
            }
        }

        return true
    }

    /**
     * Does nothing when the host is not MainActivity; the media item travels under the
     * PLAYBACK_PLAYER_DATA extra.
     */
    override fun navigateToOffer(offer: MediaItem) {
        (activity as? MainActivity)?.apply {
            // set data
            val intent = Intent(this, PlaybackPlayerActivity::class.java)
                .putExtra("PLAYBACK_PLAYER_DATA", offer)
            startActivity(intent)
        }
    }

    override fun onPreload() {
        // Preloading sets the same analytics source as returning to the live line.
        Analytics.instance.source = GAVideoSource.SUGGESTED
    }

    /**
     * The purchase screen's result is passed to a RouterCallback built with this fragment.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { RouterCallback(this, 11).onActivityResult(it) }
    override fun showVodContent(vod: UiVodItem) {
        // Needs a context; the blur is captured before the purchase screen opens.
        context?.let { ctx ->
            captureBlurredBackground(ctx)
            purchaseLauncher.launch(VodPurchaseActivity.createIntent(ctx, vod, true))
        }
    }

    override fun onNavigationFailed() {
        // Shown when the presenter reports that it could not route to the content.
        showToast(R.string.error_cannot_navigate)
    }

}
