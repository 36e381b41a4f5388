/*
 * Shows a program guide as a grid of channel rows under a horizontal row of time-of-day moments,
 * and routes remote-control keys between the two. EpgPresenter holds the moments, selected day and
 * program lines; the fragment pushes them into ChannelAdapter and ButtonListAdapter through its
 * EpgView callbacks, and asks the presenter to fetch earlier or later programs when the grid calls
 * loadFirstPrograms or loadLastPrograms. The field focusState records where focus is: 0 for the
 * moment row, n + 1 for grid row n. Key handling, isEmptyState and the MotionLayout scene switches
 * all read and update it. Every EPGMenuActivity launch goes through buildMenuIntent, which sets
 * launchingMenu so the next onResume skips the presenter refresh.
 */
package app.epg

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.icu.util.Calendar
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import common.ActionBarContainer
import app.player.ChannelNumberDialog
import app.epg2.ButtonListAdapter
import app.epg2.ChannelAdapter
import app.epg2.ChildVisibilityDecoration
import analytics.Analytics
import app.navigation.Route
import playback.VideoHeight
import liveprogress.LiveProgressRingData
import app.tabs.FocusTrackingPresenter
import app.ui.base.BaseImageFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentEpgBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.home.navigation.NavigationGridView
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import java.util.Date
import kotlin.math.abs

class EpgFragment : BaseImageFragment<EpgPresenter>(R.layout.fragment_epg), EpgView, ScreenTrackable {
    companion object {
        private const val tag = "EPGFragment"
    }

    // current animation scene
    private var currentSceneId = R.id.epgGrid

    private val binding by viewBinding(FragmentEpgBinding::class.java)

    /**
     * Set from a menu result and consumed in onResume, where the channel is played and the field
     * cleared.
     */
    var pendingChannelNumber: Int? = null

    /**
     * The lazy value is computed once, on first access, so whatever that access yields, the dialog
     * or null, is kept for the fragment's lifetime.
     */
    private val channelNumberDialog by lazy {
        if (isAdded) ChannelNumberDialog(requireActivity()) { number: Int -> playChannel(number) } else null
    }

    private var channelAdapter: ChannelAdapter? = null
    private var dayAdapter: ButtonListAdapter? = null

    // true when an activity is launched (avoid restart of presenter or EPG refresh)
    private var launchingMenu = false

    // Presenter
    private var presenter = EpgPresenter(this)

    override fun getHeaderView() = binding.epgGridView

    // Results

    private val dayPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The picked day comes back under EPG_SELECTED_DAY.
        (result.data?.getSerializableExtra("EPG_SELECTED_DAY") as? Calendar)?.let { presenter.updateDay(it, true) }
        // Runs even when the picker is cancelled or returns no day, so the guide is checked after
        // every picker visit.
        presenter.checkAndUpdateEpg()
    }

    private val menuLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // "Watch" returns the channel number, played on resume.
        result.data?.getIntExtra("CHANNEL_NUMBER_KEY", -1)?.takeIf { it >= 0 }?.let { pendingChannelNumber = it }
        // The grid scene is restored whether or not a channel number came back.
        runScene(R.id.epgGrid, binding.epgGridView)
    }

    // Transition Listener

    /**
     * By scene it launches a posted focus on a given view
     * @param view the view and sub-views where the focus will be post when transaction is completed
     * @constructor Creates a new scene trigger
     */
    private class SceneTransitionListener(private val view: View? = null) :
        MotionLayout.TransitionListener {
        /**
         * Change listener : check focused and request it if not present in the given element
         */
        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            start: Int,
            end: Int,
            position: Float,
        ) {
            // Called on every progress step, so focus is re-requested until the given view or one
            // of its children holds it.
            view?.let {
                if (!it.hasFocus()) it.requestFocus()
            }
        }

        /**
         * Completed listener : post focus on given view
         */
        override fun onTransitionCompleted(motionLayout: MotionLayout?, current: Int) {
            // Posted rather than run directly so the focus change happens after the layout pass
            // that ends the transition.
            view?.let { it.post(NavigationGridView.FocusRunnable(it)) }
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, start: Int, end: Int) {}

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float,
        ) {
        }
    }

    // Listeners

    /**
     * The time navigation position changed
     *  Select the matching moment when it happen
     */
    private val rowSelectedListener = object : FocusTrackingPresenter() {
        override fun onItemSelected(position: Int) {
            dayAdapter?.let {
                // The moment row's selectedItem is offset by a multiple of the list size in
                // setMoments, so the raw position is reduced modulo the size; with 6 moments,
                // position 6003 selects moment 3.
                onMomentSelected(position % it.moments.size)
            }
        }
    }

    /**
     * Handed to the player in playChannel; maps a channel number to its grid index and scrolls
     * there, doing nothing when the presenter does not know the number.
     */
    private val onNumberSelected: (Int) -> Unit = {
        presenter.indexOfChannel(it)?.let {
            scrollToChannel(it)
        }
    }

    private val onMomentSelected = { moment: Int ->
        Log.d(
            tag,
            "Change moment to position $moment = ${
                resources.getString(
                    presenter.visibleMoments[moment]
                )
            }"
        )
        if (focusState == 0) {
            // Only while focus is on the moment row, focus is re-requested after the row settles
            // so selecting a moment does not drop it.
            binding.epgTimeNavigation.post {
                binding.epgTimeNavigation.requestFocus()
            }
        }
        presenter.updateCurrentMoment(moment)
        val route = when (presenter.visibleMoments[moment]) {
            R.string.navigation_epg_now -> Route.EPG_NOW
            R.string.navigation_epg_morning -> Route.EPG_MORNING
            R.string.navigation_epg_afternoon -> Route.EPG_AFTERNOON
            R.string.navigation_epg_end_afternoon -> Route.EPG_AFTERNOON_END
            R.string.navigation_epg_evening -> Route.EPG_EVENING
            R.string.navigation_epg_night -> Route.EPG_NIGHT
            else -> null
        }
        if (route != null) {
            // Moments with no matching route, such as the choose-day entry, log no screen view.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, route.key)
                putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    EpgFragment::class.java.simpleName
                )
            })
        }
    }

    /**
     * The choose-day entry opens the picker activity on tab 0; its result comes back through
     * dayPickerLauncher, and every other moment just returns to the grid.
     */
    private val onMomentClicked = { moment: Int ->
        Log.d(tag, "Click on ${resources.getString(presenter.visibleMoments[moment])}")
        if (presenter.visibleMoments[moment] != R.string.navigation_epg_choose_day) {
            showGrid()
        } else {
            dayPickerLauncher.launch(buildMenuIntent(0, null, null))
        }
    }

    /**
     * A program from the current position plays its channel directly only when the "now" moment is
     * selected; every other case opens the program menu on tab 1 with that line and program.
     */
    private var onProgramClicked: (Boolean, EpgLine, ProgramData) -> Unit =
        { fromCurrent, channel, program ->
            if (fromCurrent) {
                // show controller / channel
                if (presenter.selectedMoment == R.string.navigation_epg_now) {
                    playChannel(channel.channelNumber)
                } else {
                    menuLauncher.launch(buildMenuIntent(1, channel, program))
                }
            } else { // show controller
                menuLauncher.launch(buildMenuIntent(1, channel, program))
            }
        }

    /**
     * Load previous programs for a channel position
     * @param channel the channel number to update
     * @param firstProgramsCallBack completion callback
     */
    private var loadFirstPrograms: (Int, (Int) -> Unit) -> Unit = { channel, firstProgramsCallBack ->
        Log.d("EPGPresenter", "First programs needed $channel")
        presenter.linesByNumber?.get(channel)?.let { line ->
            presenter.launch {
                // Does nothing when linesByNumber is null or has no line for this channel;
                // otherwise the fetch runs in the presenter's coroutine scope and reports through
                // the callback.
                presenter.fetchProgramsBefore(line, firstProgramsCallBack, channel)
            }
        }
    }

    /**
     * Load next programs for a channel position
     * @param channel the channel number to update
     * @param addProgramsCallBack completion callback
     */
    private var loadLastPrograms: (Int, (Int, Int) -> Unit) -> Unit = { channel, addProgramsCallBack ->
        Log.d("EPGPresenter", "Last programs focused in $channel")
        presenter.linesByNumber?.get(channel)?.let { line ->
            line.end?.let { end ->
                val endTime = end.toLong()
                // Skipped when the line has no end value; the end is converted to Long and passed
                // along with the line.
                presenter.launch {
                    presenter.fetchProgramsAfter(line, endTime, channel, addProgramsCallBack)
                }
            }
        }
    }

    /* background image loading */
    private var onPlayerEvents: (String?) -> Unit = { url: String? ->
        if (url != null) {
            (this.activity as? MainActivity)
                ?.loadBackgroundImage(FormattedImgUrl(url, VideoHeight.H200))
        }
    }

    // EPGController overriding

    override fun setMoments(newList: List<Int>, selectedItem: Int) {
        // Replaces the moment list and selects the entry matching selectedItem, which is a string
        // resource id, not an index.
        dayAdapter?.let {
            it.moments = newList
            // The index is shifted by size * 1000 so the row can scroll both ways; with 4 moments
            // and "now" at index 1 the position is 4001, and 4001 % 4 gives back 1 in
            // rowSelectedListener.
            it.selectedItem = newList.indexOfFirst { i -> i == selectedItem } + newList.size * 1000
            it.notifyDataSetChanged()
        }
        dayAdapter?.let {
            binding.epgTimeNavigation.scrollToPosition(it.selectedItem)
        }
    }

    override fun showPrograms(programs: List<EpgLine>) {
        Log.d("EpgFragment", "showEPGChannels")
        // Ignored until onViewCreated has created the adapter.
        val ch = channelAdapter ?: return
        ch.programs = programs
        ch.notifyDataSetChanged()
    }

    /**
     * The onNumberSelected callback is passed on, so a channel number reported back lands on the
     * matching grid row.
     */
    fun playChannel(channel: Int) {
        (activity as? MainActivity)?.startPlayer(channel, onNumberSelected, false)
    }

    /**
     * 0 means the moment row has focus, 1 the first grid row, and position + 1 any later row as
     * set by scrollToChannel.
     */
    private var focusState = 1
    /**
     * Resets focusState to the first grid row before switching scenes, so key handling treats the
     * grid as just entered.
     */
    override fun showGrid() {
        Log.d(tag, "showEpg")
        focusState = 1
        runScene(R.id.epgGrid, binding.epgGridView)
        (activity as? MainActivity)?.showMenuLevel(3)
    }

    override fun setDayTitle(newDay: Any) {
        // An Int is read as a string resource id and a String is used as is; any other type leaves
        // the title empty.
        binding.currentDay.text = (newDay as? Int)?.let { resources.getString(it) } ?: newDay as? String
    }

    override fun onPreload() {
        showGrid()
        Analytics.getInstance().source = GAVideoSource.EPG
    }

    override fun onPostLoad() {
        // For the choose-day moment the adapter selection and scroll are reapplied, keeping the
        // picked-day entry visible after loading.
        if (presenter.selectedMoment == R.string.navigation_epg_choose_day) {
            dayAdapter?.setSelectedMoment(presenter.selectedMoment)
            dayAdapter?.let {
                binding.epgTimeNavigation.scrollToPosition(it.selectedItem)
            }
        }
        runScene(R.id.epgGrid, null)
        focusState = 1
    }

    // Input listener

    override fun isEmptyState(): Boolean =
        when {
            // From the first grid row, returns true after moving focus to the moment row; from a
            // deeper row, returns true after scrolling back to row 0, which sets focusState to 1;
            // from the moment row, returns false. So from row 4 three calls go row 0, moment row,
            // then false.
            focusState == 1 -> {
                runScene(R.id.timeLine, binding.epgTimeNavigation)
                (activity as? MainActivity)?.showSubmenu()
                focusState = 0
                true
            }
            focusState > 1 -> {
                scrollToChannel(0)
                true
            }
            else -> false
        }

    override fun createPresenter() = presenter

    override fun resolveLayoutRes(keyCode: Int): Int {
        // Number keys handled by the channel number dialog return 1 before any focus logic runs.
        if (channelNumberDialog?.handleNumberKey(keyCode) == true) return 1

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            when {
                // Up on the moment row returns 3 and leaves focusState unchanged.
                focusState == 0 -> return 3
                focusState == 1 -> {
                    runScene(R.id.timeLine, null)
                    (activity as? MainActivity)?.showSubmenu()
                    binding.epgTimeNavigation.post {
                        binding.epgTimeNavigation.requestFocus()
                    }
                    focusState = 0
                    return 2
                }
                // Up inside the grid only decrements the counter and falls through to return 2,
                // leaving the actual focus move to the grid view.
                focusState > 1 -> focusState -= 1
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // A negative state is reset to the moment row.
            if (focusState < 0) {
                focusState = 0
                return 1
            } else if (focusState == 0) {
                // Down from the moment row either opens the day picker, when choose-day is
                // selected, or returns to the grid.
                if (presenter.selectedMoment == R.string.navigation_epg_choose_day) {
                    dayPickerLauncher.launch(buildMenuIntent(0, null, null))
                } else {
                    showGrid()
                }
                return 1
            } else if (focusState < (channelAdapter?.programs?.size ?: 0)) {
                if (!binding.epgGridView.hasFocus()) binding.epgGridView.requestFocus()
                focusState++
                return 2
            }
        }

        // Reached by every key not returned earlier, including Up inside the grid and Down on the
        // last row.
        return 2
    }

    override fun refreshContent() {
        // Only the day of year is compared; a different day moves the presenter back to today and
        // reloads the guide.
        if (presenter.selectedDay[Calendar.DAY_OF_YEAR] != Calendar.getInstance()[Calendar.DAY_OF_YEAR]) {
            Log.i(tag, "Update epg date position to today")
            presenter.updateDay(Calendar.getInstance(), false)
            presenter.checkAndUpdateEpg()
        } else if (presenter.selectedMoment != R.string.navigation_epg_now) {
            Log.i(tag, "Update epg range position to now")
            dayAdapter?.setSelectedMoment(R.string.navigation_epg_now)
            dayAdapter?.let {
                binding.epgTimeNavigation.scrollToPosition(it.selectedItem)
            }
            // The presenter is told the index of "now" within visibleMoments, matching the adapter
            // selection just set; nothing changes if "now" is not in the list.
            presenter.visibleMoments.firstOrNull { i -> i == R.string.navigation_epg_now }?.let {
                presenter.updateCurrentMoment(presenter.visibleMoments.indexOf(it))
            }
        }
        // Every refresh ends at the top of the grid with the grid scene shown.
        scrollToChannel(0)
        showGrid()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // A channel chosen in the menu is played only once the fragment is resumed again, then
        // cleared so it is not replayed.
        pendingChannelNumber?.let {
            playChannel(it)
            pendingChannelNumber = null
        }
        // Returning from an activity launched by buildMenuIntent skips this one refresh; the flag
        // is then reset so later resumes refresh again.
        if (!launchingMenu) {
            presenter.refresh()
        }
        launchingMenu = false
    }

    // Transition Management

    /**
     * Run a scene defined by her id
     * @param sceneId the id of the scene
     * @param viewToFocus the component to be focused at the end of transaction
     */
    fun runScene(sceneId: Int, viewToFocus: View? = null) {
        Log.d(tag, "Run scene $sceneId & focus $viewToFocus")
        // Running the current scene again is a no-op, so its focus target is not applied either.
        if (currentSceneId == sceneId) return
        binding.rootLayout.apply {
            // The transition always starts from the last scene run, which currentSceneId tracks.
            setTransition(currentSceneId, sceneId)
            setTransitionDuration(500)
            // Progress is set straight to the end scene rather than animated through
            // transitionToEnd.
            progress = 1f
            setTransitionListener(SceneTransitionListener(viewToFocus))
            currentSceneId = sceneId
        }
    }

    // Others (not listeners)

    override fun clearEpg() {
        Log.d("EpgFragment", "clearEpg")
        channelAdapter?.let {
            it.programs = emptyList()
            it.notifyDataSetChanged()
        }
    }

    /**
     * Prepare an intent to the program menu
     * @param tab the menu item default
     * @param line when both line and program are set, the ring data, channel number
     * and program are added to the intent
     */
    fun buildMenuIntent(tab: Int, line: EpgLine? = null, program: ProgramData? = null): Intent {
        // Set before any work so the onResume that follows the menu skips the presenter refresh.
        launchingMenu = true
        context?.let {
            with(binding) {
                // The whole root layout is drawn into a full-size bitmap as the source for the
                // blurred menu background.
                val original =
                    Bitmap.createBitmap(
                        rootLayout.width,
                        rootLayout.height,
                        Bitmap.Config.ARGB_8888
                    )
                rootLayout.draw(Canvas(original))
                // Blurring is done at one fifth of the size; a 1920 by 1080 layout becomes 384 by
                // 216 before the radius-10 blur.
                val r =
                    Bitmap.createScaledBitmap(
                        original,
                        rootLayout.width / 5,
                        rootLayout.height / 5,
                        false
                    )
                // The blur writes into tmpOut, is copied back into the scaled bitmap, and all four
                // RenderScript objects are then destroyed.
                val rs = RenderScript.create(it)
                val tmpIn = Allocation.createFromBitmap(rs, r)
                val tmpOut = Allocation.createTyped(rs, tmpIn.type)
                val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                theIntrinsic.setRadius(10f)
                theIntrinsic.setInput(tmpIn)
                theIntrinsic.forEach(tmpOut)
                tmpOut.copyTo(r)
                tmpIn.destroy()
                tmpOut.destroy()
                theIntrinsic.destroy()
                rs.destroy()
                // The blurred snapshot is handed over through ActionBarContainer, not through the intent.
                ActionBarContainer.backgroundBitmap = r
            }
        }
        return Intent(activity, EPGMenuActivity::class.java).apply {
            putExtra("EPG_CONTROLLER_FRAGMENT_KEY", tab)
            if (line != null && program != null) {
                // Ring, channel number and program extras are added only when both line and
                // program are given; start and end are multiplied by 1000, turning seconds into
                // the milliseconds Date expects.
                putExtra(
                    "EPG_CONTROLLER_RING_KEY",
                    LiveProgressRingData(
                        program.start?.let { start -> Date(start.toLong() * 1000) },
                        program.end?.let { end -> Date(end.toLong() * 1000) },
                        line.channel.iconLight,
                        VideoHeight.H200,
                        line.channel.color
                    )
                )
                putExtra(
                    "EPG_CONTROLLER_CHANNEL_NUMBER_KEY",
                    line.channelNumber
                )
                putExtra("EPG_CONTROLLER_PROGRAM_KEY", program)
            }
        }
    }

    override fun getBackgroundUrl(): FormattedImgUrl? = null

    /**
     * Move the channel grid to the given position
     * @param position the scrolled line position
     */
    fun scrollToChannel(position: Int) {
        // Out-of-range positions, including negative ones, only log and show an unknown-channel
        // toast. Position 0 is always taken, so an empty grid still goes back to its top.
        if (position >= 0 && position < (channelAdapter?.itemCount ?: 0).coerceAtLeast(1)) {
            // Targets within 4 rows of the current selection are scrolled smoothly; farther ones
            // jump, so moving from row 10 to row 12 animates but from row 10 to row 40 does not.
            if (abs(position - binding.epgGridView.selectedPosition) <= 4) {
                binding.epgGridView.smoothScrollToPosition(position)
            } else {
                binding.epgGridView.scrollToPosition(position)
            }
            // Keeps focusState in step with the row, so scrolling to row 0 gives 1.
            focusState = position + 1
        } else {
            Log.w(tag, "the position $position not exist")
            Toast.makeText(context, R.string.error_unknown_channel, Toast.LENGTH_LONG).show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ChannelGrid

        with(binding.epgGridView) {
            // The grid adapter is built with the fragment's callbacks for playback background,
            // program clicks and loading earlier or later programs.
            setHasFixedSize(true)
            adapter = ChannelAdapter(
                context,
                onPlayerEvents,
                onProgramClicked,
                loadLastPrograms,
                loadFirstPrograms
            )
                .also { channelAdapter = it }
        }

        // Header component

        with(binding.epgTimeNavigation) {
            setHasFixedSize(true)
            setOnChildViewHolderSelectedListener(rowSelectedListener)
            adapter =
                ButtonListAdapter(presenter.visibleMoments, onMomentClicked).also { dayAdapter = it }
            // Position of selected item near the beginning
            setItemAlignmentOffsetPercent(0f)
            // With both alignment offsets at 0 the selected moment stays near the start of the
            // row.
            windowAlignmentOffsetPercent = 0f
            addItemDecoration(ChildVisibilityDecoration())
        }

        // Set the moments & selected position
        presenter.visibleMoments = presenter.momentsForToday
        // Today's moments are installed with "now" preselected, through presenter.view rather than
        // a direct call.
        presenter.view.setMoments(presenter.visibleMoments, R.string.navigation_epg_now)
    }

    override fun getColumnCount(): Int = 2

    override fun isSelectable(): Boolean {
        return true
    }

    /**
     * No single route is reported; screen views are logged per moment in onMomentSelected instead.
     */
    override fun getScreenInfo(): Route? = null
}
