/*
 * Player overlay driven by two sets of state: the stream data and the menu, which rebuild the row
 * of buttons whenever either is set, and the seek state, which the seek keys start and
 * clearSeekState ends. Two runnables posted on this view share its message queue: one hides the
 * menu after five seconds without a key, the other refreshes the time bar every second while the
 * menu is open. The seeking flag ties them together: hiding the menu keeps the overlay up during a
 * seek, and ending a seek keeps it up while the menu is open.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.MenuElementClickListener
import app.player.SeekListener
import app.player2.PlayerStreamData
import app.player2.PlayerStreamData.AvailabilityState
import net.soldenia.androidtv.databinding.ExoPlayerControlViewBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import profiles.FocusChangeListener
import java.util.Date

/**
 * The player's overlay: the programme description, the menu buttons of the current player's
 * [PlayerMenuElementsInterface], and the seek bar with its thumbnails. Keys reach it from the
 * player activities: [handleSeekKey] and [handleSelectKey] while it is hidden, [onKeyDown] and
 * [onKeyUp] while its menu is open.
 */
class ExoPlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        const val zero = 0
        /**
         * Milliseconds: a seek key moves the position by 10 s, the menu hides after 5 s without a
         * key, and the time bar refreshes each second.
         */
        private const val SEEK_STEP_MS = 10_000L
        private const val HIDE_DELAY_MS = 5_000L
        private const val UPDATE_DELAY_MS = 1_000L
    }

    private val binding = ExoPlayerControlViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The menu row is built in code and added to the inflated root in init rather than coming from
     * the layout.
     */
    private val menuButtons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Holds findViewById results per id, including null for ids absent from the layout.
     */
    private val cachedViews = SparseArray<View?>()
    private val seekListener = SeekListener(this, context)

    /** Data of the stream shown, handed to the menu actions (which depend on it). */
    var data: PlayerStreamData? = null
        set(value) {
            // Setting the data rebuilds the buttons, since the menu elements are built from it.
            field = value
            rebuildMenu()
        }

    /** Data last bound to the menu. */
    var menuData: PlayerStreamData? = null

    /** Data to bind when the next seek is validated. */
    var seekData: PlayerStreamData? = null
    var selectedProgram: Any? = null
    var allowSeek: AvailabilityState = AvailabilityState.ALLOWED
    var hasDolby: Boolean = false

    var programStartDate: Date? = null
    var programEndDate: Date? = null
    var lastDate: Date? = null
    var seekStart: Date? = null
    var seekEnd: Date? = null

    /** Position (ms) chosen by the seek keys. */
    var seekTime: Long = 0L
    /**
     * True from the first seek key until clearSeekState; while true, hideMenu leaves the overlay
     * shown and Select validates the seek instead of opening the menu.
     */
    private var seeking = false

    var thumbnailsCallback: ((Long, Int) -> Unit)? = null
    var onSeek: ((Long, Long) -> Unit)? = null
    var requestProgramAt: ((Long, Boolean) -> Unit)? = null
    var requestSeekNextProgram: ((Long) -> Unit)? = null
    var requestSeekPreviousProgram: ((Long) -> Unit)? = null

    private var menu: PlayerMenuElementsInterface? = null

    private val hideRunnable = Runnable { hideMenu() }
    /**
     * Reposts itself after each run, so once posted it keeps refreshing the time bar every second
     * until stopUpdates removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            postDelayed(this, UPDATE_DELAY_MS)
        }
    }

    /**
     * The three extra layouts are inflated into the root after the binding's own; the overlay then
     * starts hidden, with the menu row and every seek view hidden too.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.exo_player_menu_description, binding.root, true)
        LayoutInflater.from(context).inflate(R.layout.exo_player_next_epg, binding.root, true)
        LayoutInflater.from(context).inflate(R.layout.exo_player_seek_informations, binding.root, true)
        binding.root.addView(menuButtons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        binding.playerControlTimeBar.addListener(seekListener)
        visibility = View.GONE
        menuButtons.visibility = View.GONE
        showSeekViews(false)
    }

    /**
     * The Kotlin property thumbnailsCallback already has a JVM setter named setThumbnailsCallback,
     * so this function takes another JVM name to avoid a signature clash.
     */
    @JvmName("updateThumbnailsCallback")
    fun setThumbnailsCallback(callback: (Long, Int) -> Unit) {
        thumbnailsCallback = callback
    }

    @JvmName("updateOnSeek")
    fun setOnSeek(listener: (Long, Long) -> Unit) {
        onSeek = listener
    }

    /**
     * A miss is looked up once and stored even when findViewById returns null, so later calls for
     * an id not in the layout return null without searching the tree again.
     */
    fun findCachedView(id: Int): View? {
        if (cachedViews.indexOfKey(id) < 0) cachedViews.put(id, findViewById(id))
        return cachedViews[id]
    }

    fun findCachedChild(id: Int): View? = findCachedView(id)

    /** Shows the stream's description in the menu. */
    fun bindData(data: PlayerStreamData) {
        // Assigning data also rebuilds the menu buttons through the property setter.
        this.data = data
        menuData = data
        programStartDate = data.liveProgressRingData?.start
        programEndDate = data.liveProgressRingData?.end
        (findCachedView(R.id.playerMenuTitle) as TextView?)?.text = data.title ?: ""
        (findCachedView(R.id.playerMenuDesc1) as TextView?)?.text = data.subtitle ?: ""
        (findCachedView(R.id.playerMenuDesc2) as TextView?)?.text = data.description ?: ""
        (findCachedView(R.id.playerMenuInfo1) as TextView?)?.text = data.genre ?: ""
        (findCachedView(R.id.playerMenuInfo2) as TextView?)?.text = data.casting ?: ""
        (findCachedView(R.id.playerMenuInfo3) as TextView?)?.text = data.directors ?: ""
        (findCachedView(R.id.playerMenuInfo4) as TextView?)?.text = data.channelName ?: ""
        (findCachedView(R.id.nextEpgTitle) as TextView?)?.text = data.nextEpgTitle ?: ""
        (findCachedView(R.id.nextEpgSchedule) as TextView?)?.text = data.nextEpgSchedule ?: ""
        // The Dolby badge follows hasDolby as it is when bindData runs, so hasDolby has to be set
        // before binding.
        findCachedView(R.id.playerMenuDolby)?.visibility = if (hasDolby) View.VISIBLE else View.GONE
        binding.playerControlTimeBar.setLive(data.isLive)
    }

    /** Replaces the menu buttons by the elements of [menu]. */
    fun setMenu(menu: PlayerMenuElementsInterface?) {
        this.menu = menu
        rebuildMenu()
    }

    private fun rebuildMenu() {
        menuButtons.removeAllViews()
        // Each element becomes a focusable button labelled by its first value; the lambda passed
        // to getMenuElements lets an element close the menu. With no menu the row stays empty.
        menu?.getMenuElements(data) { hideMenu() }?.forEach { element ->
            menuButtons.addView(Button(context).apply {
                setText(element.first)
                isFocusable = true
                setOnClickListener(MenuElementClickListener(element, this, this@ExoPlayerControlView))
                onFocusChangeListener = FocusChangeListener(this@ExoPlayerControlView, 5)
            })
        }
    }

    /**
     * Both the overlay and the menu row must be visible; an overlay shown only for a seek does not
     * count.
     */
    val isShowing: Boolean
        get() = visibility == View.VISIBLE && menuButtons.visibility == View.VISIBLE

    fun isMenuOpen(): Boolean = isShowing

    fun showMenu() {
        visibility = View.VISIBLE
        menuButtons.visibility = View.VISIBLE
        // Focus goes to the button at the menu's default index, or the first one without a menu;
        // an index past the last button focuses nothing.
        menuButtons.getChildAt(menu?.defaultIndex ?: 0)?.requestFocus()
        // The refresh runnable is removed before posting, so repeated showMenu calls keep a single
        // one-second chain.
        removeCallbacks(updateRunnable)
        post(updateRunnable)
        restartTimer()
    }

    fun hideMenu() {
        cancelTimer()
        stopUpdates()
        menuButtons.visibility = View.GONE
        // During a seek the overlay stays visible so the seek bar remains on screen;
        // clearSeekState hides it later.
        if (!seeking) visibility = View.GONE
    }

    fun cancelTimer() {
        removeCallbacks(hideRunnable)
    }

    private fun restartTimer() {
        cancelTimer()
        postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    fun stopUpdates() {
        removeCallbacks(updateRunnable)
    }

    private fun updateProgress() {
        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        // With no duration yet (zero or less) the bar is left as it was. While seeking, the bar's
        // second time is the chosen seek position instead of the played one.
        if (duration > 0) {
            binding.playerControlTimeBar.durationTime = duration.toDouble()
            binding.playerControlTimeBar.updateTimes(position.toDouble(), if (seeking) seekTime.toDouble() else position.toDouble())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        restartTimer()
        // Any key while the menu is open pushes the hide timer back 5 s. With no button focused
        // the index counts as 0, and a move past either end gets null from getChildAt and leaves
        // the focus where it is.
        val focused = menuButtons.focusedChild?.let { menuButtons.indexOfChild(it) } ?: 0
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> hideMenu()
            KeyEvent.KEYCODE_DPAD_LEFT -> menuButtons.getChildAt(focused - 1)?.requestFocus()
            KeyEvent.KEYCODE_DPAD_RIGHT -> menuButtons.getChildAt(focused + 1)?.requestFocus()
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The focused button is clicked on key release, not on key press.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> menuButtons.focusedChild?.performClick()
            else -> return super.onKeyUp(keyCode, event)
        }
        return true
    }

    /** Left/right (and rewind/fast forward) move the seek position; returns whether the key was used. */
    fun handleSeekKey(keyCode: Int): Boolean {
        val step = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> -SEEK_STEP_MS
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> SEEK_STEP_MS
            else -> return false
        }
        // Non-seek keys have already returned false; a blocked seek also returns false, leaving
        // the key to the caller.
        if (allowSeek != AvailabilityState.ALLOWED) return false
        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        // SeekListener reads a live programme's seek time from the programme's start, not from the window's
        val shift = if (isLiveStream() && hasProgramDates()) System.currentTimeMillis() - programStartDate!!.time - duration else 0L
        // The first seek key starts from the played position moved by shift. For example, a live
        // window of 3,600,000 ms whose programme began 1,800,000 ms ago gives shift = 1,800,000 -
        // 3,600,000 = -1,800,000, so a position of 3,500,000 becomes 1,700,000 from the programme
        // start.
        if (!seeking) {
            seeking = true
            seekTime = position + shift
            visibility = View.VISIBLE
            showSeekViews(true)
        }
        // The position stays between max(shift, 0) and duration + shift. With the numbers above
        // that range is 0 to 1,800,000, so a step right from 1,795,000 stops at 1,800,000.
        seekTime = (seekTime + step).coerceIn(maxOf(shift, 0L), maxOf(duration, 0L) + shift)
        seekListener.setPositionMs(seekTime)
        updateProgress()
        return true
    }

    /** Select validates a running seek, or else opens the menu; returns whether the key was used. */
    fun handleSelectKey(keyCode: Int): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (seeking) {
            // The seek stays open after seekTo; completeScrub or clearSeekState ends it.
            seekListener.seekTo(seekTime, false)
        } else {
            showMenu()
        }
        return true
    }

    fun isSeeking(): Boolean = seeking

    fun isLiveStream(): Boolean = data?.isLive == true

    fun hasProgramDates(): Boolean = programStartDate != null && programEndDate != null

    /** Ends the seek once the position is validated. */
    fun completeScrub() {
        clearSeekState()
    }

    fun resetSeek() {
        seekTime = 0L
        lastDate = null
    }

    /**
     * Hides the seek views and, unless the menu is open, the whole overlay; seekTime itself is
     * kept until resetSeek.
     */
    fun clearSeekState() {
        seeking = false
        seekStart = null
        seekEnd = null
        binding.playerControlTimeBar.endScrubbing()
        showSeekViews(false)
        if (!isShowing) visibility = View.GONE
    }

    /** Moves the seek bar to the programme given by the seek data; a newer programme restarts at its beginning. */
    fun updateSeekBar(isNewerProgram: Boolean) {
        // Does nothing unless both seek bounds are set. With bounds an hour apart the bar's
        // duration becomes 3,600,000 ms, and both of its times take seekTime, which is 0 for a
        // newer programme.
        val start = seekStart?.time ?: return
        val end = seekEnd?.time ?: return
        if (isNewerProgram) seekTime = 0L
        binding.playerControlTimeBar.durationTime = (end - start).toDouble()
        binding.playerControlTimeBar.updateTimes(seekTime.toDouble(), seekTime.toDouble())
    }

    fun showThumbnailAt(thumbnails: List<Pair<Long, Bitmap>>, index: Int, image: ImageView, overlay: View) {
        // An index past the list clears the image and hides it; the overlay always takes the
        // image's visibility.
        val thumbnail = thumbnails.getOrNull(index)
        image.setImageBitmap(thumbnail?.second)
        image.visibility = if (thumbnail != null) View.VISIBLE else View.INVISIBLE
        overlay.visibility = image.visibility
    }

    /** Showing shows the timing only: thumbnails appear through [showThumbnailAt]. */
    private fun showSeekViews(show: Boolean) {
        // Hiding also hides every thumbnail slot and its overlay.
        findCachedView(R.id.exoPlayerSeekTiming)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (show) return
        listOf(
            R.id.exoPlayerSeekTiming, R.id.exoPlayerSeekMiddle,
            R.id.exoPlayerSeekLeft, R.id.exoPlayerSeekLeftOverlay, R.id.exoPlayerSeekLeftLeft, R.id.exoPlayerSeekLeftLeftOverlay,
            R.id.exoPlayerSeekRight, R.id.exoPlayerSeekRightOverlay, R.id.exoPlayerSeekRightRight, R.id.exoPlayerSeekRightRightOverlay,
        ).forEach { findCachedView(it)?.visibility = View.INVISIBLE }
    }

    fun showComingSoon() {
        Toast.makeText(context, R.string.player_menu_coming_soon, Toast.LENGTH_SHORT).show()
    }

    fun showUnavailableFeature(feature: PlayerMenuElementsInterface.Feature) {
        // The message is formatted with the feature's name as its argument.
        Toast.makeText(context, context.getString(R.string.player_menu_feature_unavailable, feature.name), Toast.LENGTH_SHORT).show()
    }
}
