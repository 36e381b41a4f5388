package net.soldenia.androidtv.ui.main.search.program

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.tv.model.PlaybackItem
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.search.openSearchResult
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.services.TokenService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J32: a single programme found by the search opens its page; live now it plays, to come it records, a replay plays back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramActivityTest {
    private val server = onboardingBackend()

    // the app's next start logs in again
    @After
    fun logOut() = TokenService.invalidateAllTokens()

    /** The programme page as the search result [title] (with a diffusion starting as [live] says) opens it. */
    private fun programPage(title: String, live: Boolean? = null): ProgramActivity {
        val now = System.currentTimeMillis() / 1000
        val intent = openSearchResult(title.lowercase()) { item ->
            item.title == title && (live == null || live == ((item.content?.diffusions?.first()?.start ?: 0) <= now))
        }
        assertEquals(ProgramActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ProgramActivity::class.java, intent).setup().get()
    }

    private fun ProgramActivity.started(): Intent {
        var started: Intent? = null
        awaitMain { started = started ?: shadowOf(this).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun aProgrammeOnAirPlaysItsChannel() {
        val onAir = server.state.onNow("103")!!
        val page = programPage(onAir["title"] as String, live = true)
        assertEquals(onAir["title"], page.findViewById<TextView>(R.id.programTitle).text)
        page.findViewById<Button>(R.id.programPlayOrRecordLiveButton).performClick()
        val player = page.started()
        assertEquals(LivePlayerActivity::class.java.name, player.component!!.className)
        assertEquals(3, player.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
    }

    @Test
    fun aProgrammeToComeOpensItsRecording() {
        val state = server.state
        val end = state.onNow("103")!!["end"] as Long
        val next = state.programmes("103", end, end + 1).first()
        val page = programPage(next["title"] as String, live = false)
        page.findViewById<Button>(R.id.programPlayOrRecordLiveButton).performClick()
        val record = page.started()
        assertEquals(RecordActivity::class.java.name, record.component!!.className)
        assertEquals(next["id"], (record.getParcelableExtra<LiveItem>(RecordActivity.LIVE_ITEM_KEY))!!.diffusionIdToRecord)
    }

    @Test
    fun aReplayPlaysBack() {
        val page = programPage("Journal d'hier")
        // the content with its first replay
        awaitMain { page.findViewById<TextView>(R.id.programTitle).text == "Journal d'hier" }
        page.findViewById<Button>(R.id.programPlayReplayButton).performClick()
        val playback = page.started()
        assertEquals(PlaybackPlayerActivity::class.java.name, playback.component!!.className)
        assertEquals("r2", playback.getParcelableExtra<PlaybackItem>("PLAYBACK_PLAYER_DATA")!!.itemId)
    }
}
