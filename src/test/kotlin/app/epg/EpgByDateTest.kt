/*
 * Robolectric tests of the EPG tab that drive it through clicks. Each test opens the main screen,
 * switches to tab 3, and waits with awaitMain for content that loads asynchronously. They then
 * read the Activity that main started with awaitStarted. The day picker is built from main's own
 * intent, and its result is handed back to main by hand with receiveResult. The tests check the
 * day title, the grid's rows, the picker's list of days, and the player intent of a programme on
 * air.
 */
package app.epg

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.epg2.ChannelAdapter
import app.epg2.ProgramAdapter
import formatting.formatChannelNumber
import java.time.Duration
import java.util.Locale
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.awaitStarted
import net.soldenia.androidtv.ui.main.openTab
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.androidtv.ui.main.startMain
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J26: the EPG tab: "choose day" opens the day picker and the EPG takes the picked day; a programme on air plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class EpgByDateTest {
    /**
     * Uses LaunchApp's backend start, so this class runs against the same TestBackend as the
     * launcher run does.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    @Test
    fun aDayPickedInTheMenuBecomesTheEpgsDay() {
        val main = startMain()
        main.openTab<EpgFragment>(3)

        val moments = main.findViewById<RecyclerView>(R.id.epgTimeNavigation)
        val chooseDay = main.getString(R.string.navigation_epg_choose_day)
        // The "choose day" entry is found by its text, not its position, so the test does not
        // depend on how many moments come before it in the navigation list.
        awaitMain { moments.children.any { (it as? TextView)?.text == chooseDay } }
        moments.children.first { (it as? TextView)?.text == chooseDay }.performClick()
        // The intent main started is reused to build the menu, so the menu sees the extras main
        // put in it.
        val menuIntent = awaitStarted(main)
        assertEquals(EPGMenuActivity::class.java.name, menuIntent.component!!.className)

        // The day after tomorrow, in the picker's list of days
        val menu = Robolectric.buildActivity(EPGMenuActivity::class.java, menuIntent).setup().get()
        val days = menu.findViewById<RecyclerView>(R.id.daysList)
        // A position outside the visible window has no view holder, and
        // findViewHolderForAdapterPosition returns null for it. The list is therefore scrolled
        // first, then the test waits for the holder. Position 0 is today and 1 is tomorrow (see
        // the other test), so 2 is the day after tomorrow.
        days.scrollToPosition(2)
        awaitMain { days.findViewHolderForAdapterPosition(2) != null }
        days.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.record_date_select_item_text).performClick()
        // The click finishes the picker, and its result intent holds the picked day as a Calendar
        // under "EPG_SELECTED_DAY".
        assertTrue(menu.isFinishing)
        val picked = shadowOf(menu).resultIntent.getSerializableExtra("EPG_SELECTED_DAY") as Calendar
        // Delivers the menu's code and intent to main, as when a startActivityForResult call
        // returns.
        shadowOf(main).receiveResult(menuIntent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)

        // The expected title is the full weekday name in French, then the zero-padded day and
        // month. The comparison ignores case because the screen may capitalise the weekday.
        val title = SimpleDateFormat("EEEE dd/MM", Locale.FRANCE).format(picked.time)
        awaitMain { main.findViewById<TextView>(R.id.currentDay).text.toString().equals(title, ignoreCase = true) }

        // The grid's first row holds that day's programmes, from its morning
        val lines = main.findViewById<RecyclerView>(R.id.epgGridView)
        // 06:00 of the picked day, in epoch seconds, because programme start and end are in
        // seconds. A programme from 05:30 to 07:00 overlaps the window. One ending exactly at
        // 06:00 does not, because end must be strictly greater.
        val sixAm = (picked.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 6); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        val row = { lines.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.programsGridView)?.adapter as? ProgramAdapter }
        // Each poll moves the main looper's clock on by 100 ms, so the row's 500 ms delay has
        // passed after about five polls.
        awaitMain {
            // the row asks for its programmes 500 ms after it is bound
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (row()?.itemCount ?: 0) > 1
        }
        // Every programme must overlap 06:00 to 12:00 (6 * 3600 seconds). A null start or end
        // counts as 0, which makes a null end fail.
        assertTrue(row()!!.channel.programs.all { (it.end ?: 0) > sixAm && (it.start ?: 0) < sixAm + 6 * 3600 })
    }

    @Test
    fun theGridShowsALinePerChannelAndThePickerItsDays() {
        val main = startMain()
        main.openTab<EpgFragment>(3)

        // The first channels' lines on screen, one under the other, each showing its channel
        val lines = main.findViewById<RecyclerView>(R.id.epgGridView)
        // Waits until at least three rows are laid out, because the layout checks below read their
        // bounds.
        awaitMain { lines.childCount >= 3 }
        val rows = lines.children.take(3).toList()
        rows.zipWithNext { above, below -> assertTrue(above.bottom <= below.top) }
        assertTrue(rows.last().bottom <= lines.height)
        // Compares the rows' numbers with formatChannelNumber of the adapter's first three
        // channels. This proves the rows show the channels in adapter order.
        assertEquals((lines.adapter as ChannelAdapter).programs.take(3).map { formatChannelNumber(it.channelNumber) },
            rows.map { it.findViewById<TextView>(R.id.channelNumber).text.toString() })

        // The day picker lists today and the days after it, one under the other
        val moments = main.findViewById<RecyclerView>(R.id.epgTimeNavigation)
        val chooseDay = main.getString(R.string.navigation_epg_choose_day)
        awaitMain { moments.children.any { (it as? TextView)?.text == chooseDay } }
        moments.children.first { (it as? TextView)?.text == chooseDay }.performClick()
        val menu = Robolectric.buildActivity(EPGMenuActivity::class.java, awaitStarted(main)).setup().get()
        val days = menu.findViewById<RecyclerView>(R.id.daysList)
        // Seven days must be on screen at once, and each must sit below the one before it.
        awaitMain { days.childCount >= 7 }
        val shown = days.children.take(7).toList()
        shown.zipWithNext { above, below -> assertTrue(above.bottom <= below.top) }
        assertTrue(shown.last().bottom <= days.height)
        // The first two entries must be the today and tomorrow labels, not formatted dates.
        assertEquals(listOf(menu.getString(R.string.today), menu.getString(R.string.tomorrow)),
            shown.take(2).map { (it as TextView).text.toString() })
    }

    @Test
    fun aProgrammeOnAirNowPlaysItsChannel() {
        val main = startMain()
        main.openTab<EpgFragment>(3)
        val lines = main.findViewById<RecyclerView>(R.id.epgGridView)
        // Waits for both the first row and its inner programme list, because the click below needs
        // a programme view.
        awaitMain { lines.childCount > 0 && lines.getChildAt(0).findViewById<RecyclerView>(R.id.programsGridView).childCount > 0 }
        // Looks the channel up by the child's adapter position, because the first child on screen
        // need not be position 0.
        val line = (lines.adapter as ChannelAdapter).programs[lines.getChildAdapterPosition(lines.getChildAt(0))]
        // "Now": the line's first programme is the one on air
        lines.getChildAt(0).findViewById<RecyclerView>(R.id.programsGridView).getChildAt(0).performClick()
        val player = awaitStarted(main)
        assertEquals(LivePlayerActivity::class.java.name, player.component!!.className)
        // The default 0 makes the assertion fail if the player intent carries no channel number.
        assertEquals(line.channelNumber, player.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
    }
}
