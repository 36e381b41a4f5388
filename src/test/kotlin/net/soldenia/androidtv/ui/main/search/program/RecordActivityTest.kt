package net.soldenia.androidtv.ui.main.search.program

import android.content.Intent
import android.widget.Button
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.PromosState

/** J29: recording an upcoming programme from RecordActivity (as the programme pages open it) puts it in the account's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordActivityTest {
    private val server = onboardingBackend()

    @After
    fun reset() = server.reset()

    @Test
    fun recordButtonRecordsTheProgramme() {
        val state = server.state
        val channel = state.rightChannels().first { state.channel(it)!!["npvr"] == true }
        val next = state.programmes(channel, (state.onNow(channel)!!["end"] as Long), (state.onNow(channel)!!["end"] as Long) + 1).first()
        val item = LiveItem(
            id = next["id"] as String, contentId = next["content_id"] as String, channelId = channel,
            channelAccess = PromosState.NoPromos, title = next["title"] as String, subTitle = null, year = null,
            parentalRating = null, durationSeconds = null, genre = null, castings = null, description = null,
            itemImg = null, previewImg = null, start = next["start"] as Long, end = next["end"] as Long,
            diffusionIdToRecord = next["id"] as String,
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordActivity::class.java).putExtra(RecordActivity.LIVE_ITEM_KEY, item)
        val activity = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        awaitMain { activity.findViewById<Button>(R.id.record_program) != null }
        activity.findViewById<Button>(R.id.record_program).performClick()

        awaitMain { state.records.isNotEmpty() && activity.isFinishing }
        assertEquals(next["id"], (state.records.single()["live"] as Map<*, *>)["id"])
    }
}
