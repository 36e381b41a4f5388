package net.soldenia.androidtv.ui.main.search.program

import android.content.Intent
import android.widget.Button
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.services.TokenService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import playback.PromosState
import recording2.RecordCopyStepFragment
import recording2.RecordLimitFragment

/**
 * J29: recording an upcoming programme from RecordActivity (as the programme pages open it) puts it in the account's list;
 * over the quota the quota step (raise by one step, paid) or, at the most quota, the limit screen takes its place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordActivityTest {
    private val server = onboardingBackend()

    @After
    fun reset() {
        server.reset()
        TokenService.invalidateAllTokens()
    }

    private val state = server.state
    private val channel = state.rightChannels().first { state.channel(it)!!["npvr"] == true }
    /** The programme after the one on now. */
    private val next = state.programmes(channel, (state.onNow(channel)!!["end"] as Long), (state.onNow(channel)!!["end"] as Long) + 1).first()

    /** RecordActivity as the programme pages open it, for [next]. */
    private fun recordActivity(): RecordActivity {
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
        return activity
    }

    @Test
    fun recordButtonRecordsTheProgramme() {
        val activity = recordActivity()
        activity.findViewById<Button>(R.id.record_program).performClick()

        awaitMain { state.records.isNotEmpty() && activity.isFinishing }
        assertEquals(next["id"], (state.records.single()["live"] as Map<*, *>)["id"])
    }

    @Test
    fun overQuotaOffersMoreQuotaRefusedUnpaidThenRecordsOncePaid() {
        state.freeQuota = 0
        val activity = recordActivity()
        activity.findViewById<Button>(R.id.record_program).performClick()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.recordContainer) is RecordCopyStepFragment }
        val validate = activity.findViewById<Button>(R.id.record_copy_step_validate)

        validate.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_generic) }
        assertEquals(0, state.freeQuota)

        server.billing.paid = true
        validate.performClick()
        // the quota is raised a step and the programme recorded as first asked
        awaitMain { state.records.isNotEmpty() }
        assertEquals(state.quotaStep, state.freeQuota)
        assertEquals(next["id"], (state.records.single()["live"] as Map<*, *>)["id"])
    }

    @Test
    fun overQuotaAtTheMostQuotaShowsTheLimit() {
        state.freeQuota = state.maxQuota
        state.records += mutableMapOf<String, Any?>("id" to "full", "channel_id" to channel, "start_time" to 0L, "duration" to state.maxQuota, "margin_before" to 0, "margin_after" to 0, "live" to null)
        val activity = recordActivity()
        activity.findViewById<Button>(R.id.record_program).performClick()

        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.recordContainer) is RecordLimitFragment }
        assertEquals(1, state.records.size)
    }
}
