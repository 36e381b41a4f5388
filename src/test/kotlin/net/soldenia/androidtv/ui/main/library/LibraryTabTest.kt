/*
 * Drives the main screen's Library tab on a TV-sized landscape Robolectric screen, against a
 * backend started once for the class. Each test first writes recordings straight into the backend
 * state with recorded(), then opens the tab through library() or startMainController. It follows
 * each Activity a click starts by building it from the Intent that awaitStarted returns. The state
 * is reset after every test, so each test sees only the recordings it added.
 */
package net.soldenia.androidtv.ui.main.library

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import library.DeleteSuggestionFragment
import library.LibraryAdapter
import library.LibraryDeleteViewHolder
import library.LibraryFragment
import library.LibraryLineViewHolder
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.awaitStarted
import net.soldenia.androidtv.ui.main.openTab
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryDeleteConfirmationActivity
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity
import net.soldenia.androidtv.ui.main.startMain
import net.soldenia.androidtv.ui.main.startMainController
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import records.RecordItem

/** J28: the main screen's Library tab, its pages by type, a recording's menu and the suggestion to bulk-delete old recordings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class LibraryTabTest {
    /**
     * startBackend runs once before the class's first test, and reset() below clears the state
     * between tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    /**
     * The running backend's state: recorded() adds to its records, and the assertions read those
     * records again after the app has deleted some.
     */
    private val state = TestBackend.started.state

    @After
    fun reset() = TestBackend.started.reset()

    /** A recording in the account's list of a programme of [type] that ended [daysAgo] days ago; its title. */
    private fun recorded(type: String, daysAgo: Int): String {
        // Takes the first channel that can be recorded (npvr true) and whose day schedule has an
        // entry of [type] at index 2.
        val channel = state.rightChannels().first { id -> state.channel(id)!!["npvr"] == true && (state.channel(id)!!["day"] as List<List<*>>).any { it[2] == type } }
        // A day is 86400 seconds, so daysAgo = 40 puts the end 3,456,000 seconds before now.
        val end = state.now() - daysAgo * 86400L
        // Searches the day before end for a programme of [type] that has ended by then.
        val programme = state.programmes(channel, end - 86400, end).first { it["type"] == type && (it["end"] as Long) <= end }
        // Added directly to the backend's list with zero margins, so the app finds it on its next
        // load without going through a recording call.
        state.records += mutableMapOf<String, Any?>(
            "id" to state.newId("rec"), "channel_id" to channel, "start_time" to programme["start"], "duration" to (programme["duration_seconds"] as Int),
            "margin_before" to 0, "margin_after" to 0, "live" to programme,
        )
        // The title is what the tests match in the grid and in the remaining records.
        return programme["title"] as String
    }

    /** The main screen on its Library tab. */
    private fun library(): Pair<MainActivity, LibraryFragment> {
        val main = startMain()
        // the last tab, before Home on the endless line
        return main to main.openTab<LibraryFragment>(-1)
    }

    /** The grid of the library's page on screen. */
    private fun LibraryFragment.grid() = childFragmentManager.fragments.single { it.isResumed && it.view?.findViewById<View>(R.id.library_grid) != null }
        .requireView().findViewById<RecyclerView>(R.id.library_grid)

    @Test
    fun pagesShowTheRecordingsOfTheirType() {
        val movie = recorded("movie", 1)
        val series = recorded("series", 1)
        val (_, library) = library()
        val pager = library.requireView().findViewById<ViewPager2>(R.id.library_viewpager)
        // Titles on the current page: the rows that are lists are flattened into their recordings.
        fun shown() = (library.grid().adapter as LibraryAdapter).items.filterIsInstance<List<RecordItem>>().flatten().map { it.title }

        // The first page shows both types.
        awaitMain { shown().containsAll(listOf(movie, series)) }
        // Movies, the third entry of the library's menu
        library.requireView().findViewById<BaseGridView>(R.id.library_menu).selectedPosition += 2
        // the pager takes the Movies page at once but scrolls to it; until it has settled, the page resumed is still All
        awaitMain { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && pager.currentItem % 5 == 2 && shown().contains(movie) }
        // The series recording is absent from the Movies page.
        assertEquals(false, shown().contains(series))
    }

    @Test
    fun aRecordingOpensItsMenuToPlayOrDelete() {
        recorded("movie", 1)
        val (main, library) = library()
        // The first view holder among the grid's attached children that is a line of recordings;
        // null until the grid binds one.
        fun line() = library.grid().let { grid -> (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) } }
            .filterIsInstance<LibraryLineViewHolder>().firstOrNull()
        awaitMain { line() != null }
        line()!!.binding.libraryItem1.root.performClick()

        // Robolectric records the started Intent without launching it, so the menu is built from
        // that Intent here.
        val menu = Robolectric.buildActivity(LibraryMenuActivity::class.java, awaitStarted(main)).setup().get()
        menu.findViewById<Button>(R.id.library_menu_play).performClick()
        // Play starts the playback player.
        assertEquals(PlaybackPlayerActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        // the confirmation, as LibraryDeleteTest runs it, deletes the id it is given; done, the menu closes
        menu.findViewById<Button>(R.id.library_menu_delete).performClick()
        val confirmation = shadowOf(menu).nextStartedActivity
        assertEquals(LibraryDeleteConfirmationActivity::class.java.name, confirmation.component!!.className)
        // The confirmation is given the id of the only record in the backend.
        assertEquals(state.records.single()["id"], confirmation.getStringExtra(LibraryDeleteConfirmationActivity.RECORDING_ID_KEY))
        // Hands the menu the confirmation's RESULT_OK, as the system would on return.
        shadowOf(menu).receiveResult(confirmation, Activity.RESULT_OK, null)
        assertEquals(true, menu.isFinishing)
    }

    @Test
    fun oldRecordingsAreSuggestedAndBulkDeleted() {
        // Two recordings that ended 40 days ago and one from yesterday; only the old two are
        // expected in the suggestion.
        recorded("movie", 40)
        recorded("series", 40)
        val kept = recorded("movie", 1)
        // The controller is kept so that the screen can be recreated below.
        val controller = startMainController()
        controller.get().openTab<LibraryFragment>(-1)
        awaitMain { controller.get().supportFragmentManager.fragments.any { it is DeleteSuggestionFragment && it.isResumed } }
        // the screen is made again while the suggestion shows (a configuration change): the system makes the dialog again, with its recordings
        controller.recreate()
        // After recreate, get() returns the new instance, so the suggestion is looked up in the
        // new screen's fragment manager.
        val main = controller.get()
        val suggestion = main.supportFragmentManager.fragments.first { it is DeleteSuggestionFragment } as DeleteSuggestionFragment
        suggestion.requireDialog().findViewById<Button>(R.id.button_validate).performClick()

        val list = Robolectric.buildActivity(LibraryDeleteListActivity::class.java, awaitStarted(main)).setup().get()
        // Two items: the 40-day-old recordings, not yesterday's movie.
        awaitMain { list.adapter.itemCount == 2 }
        list.findViewById<Button>(R.id.button_validate).performClick()
        awaitMain { list.findViewById<View>(R.id.library_delete_confirmation_validate) != null }
        // The confirmation appears inside the same list screen, and its validate button performs
        // the deletion.
        list.findViewById<View>(R.id.library_delete_confirmation_validate).performClick()

        awaitMain { list.isFinishing }
        // Only yesterday's movie remains.
        assertEquals(listOf(kept), state.records.map { (it["live"] as Map<*, *>)["title"] })
    }

    @Test
    fun aRecordingUncheckedInTheBulkDeleteListStaysUncheckedAfterAPauseAndIsKept() {
        recorded("movie", 40)
        recorded("series", 40)
        val (main, library) = library()
        // The suggestion dialog sits in the parent fragment manager, not in the library's child
        // manager.
        awaitMain { library.parentFragmentManager.fragments.any { it is DeleteSuggestionFragment && it.isResumed } }
        (library.parentFragmentManager.fragments.first { it is DeleteSuggestionFragment } as DeleteSuggestionFragment)
            .requireDialog().findViewById<Button>(R.id.button_validate).performClick()

        // The controller is kept to pause and resume the list screen.
        val controller = Robolectric.buildActivity(LibraryDeleteListActivity::class.java, awaitStarted(main)).setup()
        val list = controller.get()
        val rows = list.findViewById<RecyclerView>(R.id.list)
        awaitMain { rows.findViewHolderForAdapterPosition(0) != null }
        // The first row's id is captured before it is unchecked; it is the record expected to
        // survive.
        val unchecked = list.adapter.currentList[0].id
        (rows.findViewHolderForAdapterPosition(0) as LibraryDeleteViewHolder).binding.targetCheckbox.isChecked = false
        // the screen leaves the foreground and comes back; whatever it loads on resume is done before validating
        controller.pause().resume()
        // Waits until the Job in the presenter's coroutine context has no children left, so any
        // load started on resume has ended before validating.
        awaitMain { list.createPresenter().coroutineContext[Job]!!.children.none() }
        list.findViewById<Button>(R.id.button_validate).performClick()
        awaitMain { list.findViewById<View>(R.id.library_delete_confirmation_validate) != null }
        list.findViewById<View>(R.id.library_delete_confirmation_validate).performClick()

        awaitMain { list.isFinishing }
        // Of the two old recordings, only the unchecked one remains.
        assertEquals(listOf(unchecked), state.records.map { it["id"] })
    }
}
