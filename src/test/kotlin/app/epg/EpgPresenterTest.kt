/*
 * Tests EpgPresenter with no real UI. An EpgView object records each list of lines passed to
 * showPrograms, and awaitLines waits for the n-th list. The test calls refresh, then updateDay for
 * tomorrow. Each list of lines is compared with TestBackend's channels and programmes.
 */
package app.epg

import android.icu.util.Calendar
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.core.TestBackend
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J26: the EPG grid's presenter shows the stand-in's channels and programmes for now and for another day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgPresenterTest {
    private val server = TestBackend.server

    /**
     * The presenter calls showPrograms from its own threads while the test thread reads, so both
     * sides lock this list.
     */
    private val shown = mutableListOf<List<EpgLine>>()
    private val view = object : EpgView {
        override fun showPrograms(epgLines: List<EpgLine>) { synchronized(shown) { shown += epgLines } }
        override fun showGrid() = Unit
        override fun setDayTitle(title: Any) = Unit
        override fun clearEpg() = Unit
        override fun setMoments(moments: List<Int>, moment: Int) = Unit
    }

    // the app's next start logs in again
    @After
    fun logOut() = TokenService.invalidateAllTokens()

    /**
     * Polls every 20 ms for up to 10 s and returns the count-th list shown, counting from 1. After
     * a timeout with fewer lists shown, the indexing throws.
     */
    private fun awaitLines(count: Int): List<EpgLine> {
        val end = System.currentTimeMillis() + 10_000
        while (synchronized(shown) { shown.size } < count && System.currentTimeMillis() < end) Thread.sleep(20)
        return synchronized(shown) { shown[count - 1] }
    }

    @Test
    fun channelsAndProgrammesNowAndTomorrowMorning() = runBlocking {
        // the android.icu calendars of the EPG read Robolectric's clock, which starts in 1970
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ChannelEpgService.init(listOf(ServicePlanProvider()))
        // IO carries the background work, and Unconfined runs the view-side calls on whatever
        // thread resumes them.
        val presenter = EpgPresenter(view, Dispatchers.IO, Dispatchers.Unconfined)

        presenter.refresh()
        val now = awaitLines(1)
        // The backend's JSON numbers arrive as Doubles and are converted to Int before comparing.
        assertEquals(server.state.channels.map { (it["number"] as Double).toInt() }, now.map { it.channelNumber })
        val first = now.first()
        // Called before the line's programmes are read below.
        presenter.fetchProgramsBefore(first, {}, first.channelNumber)
        val nowSeconds = System.currentTimeMillis() / 1000
        // The programme on air is the one whose interval contains now, counting the start but not
        // the end.
        val onAir = first.programs.first { (it.start ?: 0) <= nowSeconds && (it.end ?: 0) > nowSeconds }
        assertEquals(server.state.onNow(first.channel.id)!!["title"], onAir.title)

        // Another day, as the day picker hands it back: tomorrow starts on its morning.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        presenter.updateDay(tomorrow, false)
        // Picking a day other than today selects the morning moment.
        assertEquals(R.string.navigation_epg_morning, presenter.selectedMoment)
        val morningLine = awaitLines(2).first()
        presenter.fetchProgramsBefore(morningLine, {}, morningLine.channelNumber)
        // The chosen moment in epoch seconds, the start of the six-hour window checked below.
        val sixAm = presenter.momentSeconds!!
        assertTrue(morningLine.programs.isNotEmpty())
        assertTrue(morningLine.programs.all { (it.end ?: 0) > sixAm && (it.start ?: 0) < sixAm + 6 * 3600 })
    }
}
