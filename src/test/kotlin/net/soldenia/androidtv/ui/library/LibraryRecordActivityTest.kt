package net.soldenia.androidtv.ui.library

import android.widget.Button
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import recording2.RecordingChannelFragment
import android.icu.util.Calendar

/**
 * J30: recording a channel by time range from LibraryRecordActivity. The channel grid's click blurs the screen with
 * RenderScript, which Robolectric doesn't provide, so the test opens the time step as the date step does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryRecordActivityTest {
    private val server = onboardingBackend()

    @After
    fun reset() = server.reset()

    @Test
    fun confirmedRangeIsRecorded() {
        // the channel list as the Application loads it
        runBlocking { ChannelEpgService.init(listOf(ServicePlanProvider())); ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }
        val channelId = server.state.rightChannels().first { server.state.channel(it)!!["npvr"] == true }
        val channel = ChannelEpgService.getLocalChannel(channelId)!!
        val activity = Robolectric.buildActivity(LibraryRecordActivity::class.java).setup().get()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.library_record_frame_layout, RecordingChannelFragment(channel, start, R.id.library_record_frame_layout)).commitNow()

        activity.findViewById<Button>(R.id.confirm_schedule).performClick()
        awaitMain { server.state.records.isNotEmpty() }
        val record = server.state.records.single()
        assertEquals(channelId, record["channel_id"])
        assertEquals(start.timeInMillis / 1000, record["start_time"])
        assertEquals(3600, record["duration"])
    }
}
