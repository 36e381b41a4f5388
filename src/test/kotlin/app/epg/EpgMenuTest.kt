/*
 * Robolectric tests of the programme menu opened from the EPG grid. JUnit makes a new instance for
 * each test, so every test builds its own main. menuIntentFor opens tab 3, scrolls to the
 * requested channel's row and clicks its second programme. It returns that programme with the menu
 * intent main started. Each test builds EPGMenuActivity from that intent and clicks an action. It
 * then checks the player intent, the fragment shown in menuContainer, or the offers intent that
 * follows.
 */
package app.epg

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import app.epg2.ChannelAdapter
import app.playerinfo.MoreInfoFragment
import java.time.Duration
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.awaitStarted
import net.soldenia.androidtv.ui.main.openTab
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import recording2.RecordingFragment

/** J26: a programme of the EPG grid opens the programme menu; its actions open their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class EpgMenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    /**
     * First launch is cleared before building, so MainActivity starts as on a box already set up.
     * The controller is kept so a test can pause and resume main around the menu.
     */
    private val main: ActivityController<MainActivity> = run {
        SharedPrefService.writeFirstLaunch(false)
        Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
    }

    /** The EPG tab's line of [channelNumber], with its programmes loaded; a click on its second programme. */
    private fun menuIntentFor(channelNumber: Int): Pair<ProgramData, Intent> {
        val activity = main.get()
        activity.openTab<EpgFragment>(3)
        val lines = activity.findViewById<RecyclerView>(R.id.epgGridView)
        val adapter = lines.adapter as ChannelAdapter
        awaitMain { adapter.itemCount > 0 }
        // indexOfFirst gives -1 for a channel not in the list, and the scroll and lookups below
        // then fail.
        val index = adapter.programs.indexOfFirst { it.channelNumber == channelNumber }
        // Scrolling gives the row a view holder. Without it, programs() stays null and the wait
        // below times out.
        lines.scrollToPosition(index)
        val programs = { lines.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<RecyclerView>(R.id.programsGridView) }
        awaitMain {
            // the row asks for its programmes 500 ms after it is bound
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (programs()?.adapter?.itemCount ?: 0) > 1
        }
        // The second programme: the first is the one on air, which plays
        (programs() as BaseGridView).selectedPosition = 1
        // Selecting position 1 scrolls the row, and its holder may only exist after a layout pass.
        awaitMain { programs()!!.findViewHolderForAdapterPosition(1) != null }
        // Read before the click, at the same index, so the returned programme matches the clicked
        // row.
        val line = adapter.programs[index]
        programs()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = awaitStarted(activity)
        assertEquals(EPGMenuActivity::class.java.name, intent.component!!.className)
        // Pairs the second programme with the intent, so tests can compare the menu's content with
        // it.
        return line.programs[1] to intent
    }

    @Test
    fun watchPlaysTheProgrammesChannel() {
        val (_, intent) = menuIntentFor(2)
        val menu = Robolectric.buildActivity(EPGMenuActivity::class.java, intent).setup().get()
        // Main is paused while the menu is in front and resumed after receiveResult, the order an
        // Activity sees when a result comes back.
        main.pause()
        menu.findViewById<TextView>(R.id.menuWatch).performClick()
        awaitMain { menu.isFinishing }
        shadowOf(main.get()).receiveResult(intent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        main.resume()
        val player = awaitStarted(main.get())
        assertEquals(LivePlayerActivity::class.java.name, player.component!!.className)
        // Channel 2 is the channel whose row menuIntentFor clicked.
        assertEquals(2, player.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
    }

    @Test
    fun recordAndMoreInfoOpenTheirPages() {
        val (program, intent) = menuIntentFor(1)
        val menu = Robolectric.buildActivity(EPGMenuActivity::class.java, intent).setup().get()
        // The menu must show the clicked programme's title.
        assertEquals(program.title, menu.findViewById<TextView>(R.id.menuProgramName).text)

        menu.findViewById<TextView>(R.id.menuRecord).performClick()
        awaitMain { menu.supportFragmentManager.findFragmentById(R.id.menuContainer) is RecordingFragment }

        // Back is pressed on the menu between the two actions, then the more-info action is
        // clicked.
        menu.onBackPressedDispatcher.onBackPressed()
        menu.findViewById<TextView>(R.id.menuMoreInfo).performClick()
        awaitMain { menu.supportFragmentManager.findFragmentById(R.id.menuContainer) is MoreInfoFragment }
        // The title loads asynchronously, and ?. covers the moment before the view exists.
        awaitMain { menu.findViewById<TextView>(R.id.moreInfoTitle)?.text == program.title }
    }

    @Test
    fun aHiddenChannelsProgrammeOpensItsOffers() {
        // Cine Plus (4) is in an unbought pack
        val (program, intent) = menuIntentFor(4)
        val menu = Robolectric.buildActivity(EPGMenuActivity::class.java, intent).setup().get()
        // On channel 4, the record action opens the offers screen instead of the recording page.
        menu.findViewById<TextView>(R.id.menuRecord).performClick()
        val offers = awaitStarted(menu)
        assertEquals(SeeOffersActivity::class.java.name, offers.component!!.className)
        // The offers intent carries the programme's channel id under "CHANNEL_ID_KEY".
        assertEquals(program.channelId, offers.getStringExtra("CHANNEL_ID_KEY"))
    }
}
