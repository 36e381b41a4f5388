package net.soldenia.androidtv.ui.main

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelFragment
import app.home.HomeFragment
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.main.home.category.PlayReplayContentActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlinx.coroutines.Job

/** J11, J12, J13, J14: the main screen's lines, its Home and Channels tabs and zapping by number, the main screen started as the splash screen starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class MainTabsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    /** The live player the main screen started, checked to be on [channelNumber]. */
    private fun assertLivePlayerOn(main: MainActivity, channelNumber: Int) {
        val started = awaitStarted(main)
        assertEquals(LivePlayerActivity::class.java.name, started.component!!.className)
        assertEquals(channelNumber, started.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
    }

    @Test
    fun homeShowsTheLiveRowAndAClickPlaysTheChannel() {
        val main = startMain()
        awaitMain { main.currentTab is HomeFragment }
        val live = (main.currentTab as HomeFragment).binding.liveLine
        awaitMain { live.itemViews.any { it.getData() != null } }
        val item = live.itemViews.first { it.getData() != null }
        item.performClick()
        assertLivePlayerOn(main, item.getData()!!.channelNumber)
    }

    @Test
    fun onlyTheSelectedTabTitleIsExpandedAfterTheLineRecyclesItsButtons() {
        val main = startMain()
        awaitMain { main.currentTab is HomeFragment }
        val line = main.findViewById<BaseGridView>(R.id.navigationLine)
        val home = line.selectedPosition
        // the line keeps every button it lets go, so that it binds them again
        line.recycledViewPool.setMaxRecycledViews(0, 100)
        // Home's title comes back into view, expanded by its binding, beside a tab selected before it; then the line moves far on,
        // twice, as it binds a screen's buttons again one move later
        for (position in listOf(home + 20, home - 2, home + 40, home + 60)) {
            line.selectedPosition = position
            awaitMain { line.findViewHolderForAdapterPosition(position) != null }
        }
        val selected = line.findViewHolderForAdapterPosition(home + 60)!!.itemView
        assertEquals(listOf(1f), line.children.filter { it != selected }.map { it.scaleX }.distinct().toList())
    }

    @Test
    fun channelsTabShowsTheGridAndAClickPlaysTheChannel() {
        val main = startMain()
        val tab = main.openTab<ChannelFragment>(1)
        val grid = main.findViewById<RecyclerView>(R.id.channelGridView)
        awaitMain { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount > 0 }
        val channel = tab.adapter!!.items[0]
        grid.getChildAt(0).performClick()
        assertLivePlayerOn(main, channel.number)
    }

    @Test
    fun numberKeysOnTheMainScreenZapToThatChannel() {
        val main = startMain()
        awaitMain { main.currentTab is HomeFragment }
        main.findViewById<BaseGridView>(R.id.navigationLine).requestFocus()
        main.onKeyDown(KeyEvent.KEYCODE_3, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3))
        // the number is taken one second after the last digit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertLivePlayerOn(main, 3)
    }

    @Test
    fun numberKeysInTheChannelsTabMoveTheGridOrSayTheChannelIsUnknown() {
        val main = startMain()
        main.openTab<ChannelFragment>(1)
        val grid = main.findViewById<BaseGridView>(R.id.channelGridView)
        awaitMain { grid.childCount > 0 }
        grid.requestFocus()
        val items = (main.currentTab as ChannelFragment).adapter!!.items

        main.onKeyDown(KeyEvent.KEYCODE_3, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(items.indexOfFirst { it.number == 3 }, grid.selectedPosition)
        // the grid moves, no player opens
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == LivePlayerActivity::class.java.name })

        main.onKeyDown(KeyEvent.KEYCODE_9, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(main.getString(R.string.error_unknown_channel), ShadowToast.getTextOfLatestToast())
    }

    /** An arrow key as the window hands it on: to the focused view, else focus moves to the next view that way. */
    private fun MainActivity.arrow(keyCode: Int, direction: Int) {
        if (!dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun arrowKeysReachTheProfileLineTheNavigationLineAndTheTab() {
        val main = startMain()
        awaitMain { main.currentTab is HomeFragment }
        // the profiles loaded, and the focus placed for them
        awaitMain { main.createPresenter().coroutineContext[Job]!!.children.none() }
        val profiles = main.findViewById<View>(R.id.profilesGridView)
        val navigation = main.findViewById<View>(R.id.navigationLine)
        navigation.requestFocus()
        main.arrow(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP)
        assertTrue(profiles.hasFocus())
        main.arrow(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertTrue(navigation.hasFocus())
        main.arrow(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertTrue(main.findViewById<View>(R.id.fragmentContainer).hasFocus())
    }

    @Test
    fun channelsGridShowsFourCellsAcrossWithinTheScreen() {
        val main = startMain()
        main.openTab<ChannelFragment>(1)
        val grid = main.findViewById<RecyclerView>(R.id.channelGridView)
        awaitMain { (0..4).all { grid.findViewHolderForAdapterPosition(it) != null } }
        val cells = (0..4).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        val screenWidth = main.window.decorView.width
        // the first four share a row, side by side within the screen; the fifth starts the next row
        cells.take(4).zipWithNext { left, right -> assertTrue(left.top == right.top && left.right <= right.left) }
        assertTrue(cells[0].left >= 0 && cells[3].right + grid.left <= screenWidth)
        assertTrue(cells[4].top >= cells[0].bottom)
    }

    /** The views under [root] that take a click and show [title]. */
    private fun clickableTitled(root: View, title: String): List<View> =
        (listOf(root) + ((root as? ViewGroup)?.children?.flatMap { clickableTitled(it, title) }?.toList() ?: emptyList()))
            .filter { it.hasOnClickListeners() && it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    @Test
    fun homeReplayWithACollectionOffersTheChoiceAndOpensTheCollection() {
        val main = startMain()
        awaitMain { main.currentTab is HomeFragment }
        val rows = main.findViewById<RecyclerView>(R.id.categories_container)
        // the replay in the "A revoir" row (the live row may show a programme of the same title)
        awaitMain { (rows.adapter?.itemCount ?: 0) > 2 }
        val replayRow = (0 until rows.adapter!!.itemCount).firstNotNullOf { position ->
            rows.scrollToPosition(position)
            awaitMain { rows.findViewHolderForAdapterPosition(position) != null }
            rows.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { it.findViewById<TextView>(R.id.categoryTitle)?.text == "A revoir" }
        }
        awaitMain { clickableTitled(replayRow, "La Grande Enquete").isNotEmpty() }
        clickableTitled(replayRow, "La Grande Enquete").first().performClick()
        val choiceIntent = awaitStarted(main)
        assertEquals(PlayReplayContentActivity::class.java.name, choiceIntent.component!!.className)

        // "See the collection" answers RESULT_FIRST_USER, on which Home opens the replay's collection
        val choice = Robolectric.buildActivity(PlayReplayContentActivity::class.java, choiceIntent).setup().get()
        choice.findViewById<View>(R.id.program_play_collection).performClick()
        assertTrue(choice.isFinishing)
        shadowOf(main).receiveResult(choiceIntent, shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
        val collection = awaitStarted(main)
        assertEquals(ReplayCollectionDetailsActivity::class.java.name, collection.component!!.className)
        assertEquals("col1", collection.getStringExtra("COLLECTION_ID_KEY"))
    }
}
