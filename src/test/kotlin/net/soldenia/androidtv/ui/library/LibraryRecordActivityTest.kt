package net.soldenia.androidtv.ui.library

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelListAdapter
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.TimeSelector
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.TestBackend
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import recording2.RecordingChannelFragment
import android.icu.util.Calendar

/**
 * J30: recording a channel by time range from LibraryRecordActivity: channel grid, date, then start and end. A range
 * is 4 h at most: over that the step shows its notice. A channel that can't be recorded or isn't subscribed stops at the grid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land-mdpi")
class LibraryRecordActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    @After
    fun reset() = server.reset()

    private val channelId = server.state.rightChannels().first { server.state.channel(it)!!["npvr"] == true }
    /** Tomorrow 20:00, the time step's first start. */
    private val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

    /** The channel list as the Application loads it. */
    private fun loadChannels() = runBlocking { ChannelEpgService.init(listOf(ServicePlanProvider())); ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }

    /** LibraryRecordActivity on the time step for [channelId] from [start]. */
    private fun timeStep(): LibraryRecordActivity {
        loadChannels()
        val channel = ChannelEpgService.getLocalChannel(channelId)!!
        val activity = Robolectric.buildActivity(LibraryRecordActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.library_record_frame_layout, RecordingChannelFragment(channel, start, R.id.library_record_frame_layout)).commitNow()
        return activity
    }

    /** LibraryRecordActivity on its channel grid. */
    private fun channelGrid(): LibraryRecordActivity {
        loadChannels()
        return Robolectric.buildActivity(LibraryRecordActivity::class.java).setup().get()
    }

    /** Taps [channel] in [activity]'s channel grid. */
    private fun tapChannel(activity: LibraryRecordActivity, channel: String) {
        val grid = activity.findViewById<RecyclerView>(R.id.record_channel_select_grid_view)
        awaitMain { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount > 0 }
        val position = (grid.adapter as ChannelListAdapter).items.indexOfFirst { it.channelId == channel }
        grid.scrollToPosition(position)
        awaitMain { grid.findViewHolderForAdapterPosition(position) != null }
        // focused first, as the remote's select clicks the focused channel
        grid.findViewHolderForAdapterPosition(position)!!.itemView.apply { requestFocus() }.performClick()
    }

    /** Under the host, as the program starts: the date step's days are the real ones. */
    @Test
    @Config(application = HostApplication::class)
    fun confirmedRangeIsRecorded() {
        val activity = channelGrid()
        tapChannel(activity, channelId)
        // the day after tomorrow, in the date step
        fun dayEntry() = activity.findViewById<RecyclerView>(R.id.record_date_select_list)?.run { scrollToPosition(2); findViewHolderForAdapterPosition(2) }
        awaitMain { dayEntry() != null }
        val dayAfterTomorrow = System.currentTimeMillis() / 1000 + 2 * 86_400
        dayEntry()!!.itemView.findViewById<View>(R.id.record_date_select_item_text).performClick()
        awaitMain { activity.findViewById<Button>(R.id.confirm_schedule) != null }
        activity.findViewById<Button>(R.id.confirm_schedule).performClick()

        awaitMain { server.state.records.isNotEmpty() }
        val record = server.state.records.single()
        assertEquals(channelId, record["channel_id"])
        assertEquals(dayAfterTomorrow.toDouble(), (record["start_time"] as Long).toDouble(), 60.0)
        assertEquals(3600, record["duration"])
    }

    @Test
    fun rangeOverFourHoursShowsTheLimit() {
        val activity = timeStep()
        val end = activity.findViewById<View>(R.id.end_time_selector).findViewById<TimeSelector>(R.id.hours)
        val limit = activity.findViewById<View>(R.id.max_duration_reached)
        // the remote's up key on the end's hours
        fun up() = end.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))

        // the end goes from 21:00 to midnight: 4 h, allowed
        repeat(3) { up() }
        assertEquals(View.INVISIBLE, limit.visibility)
        // 01:00: 5 h
        up()
        assertEquals(View.VISIBLE, limit.visibility)
    }

    @Test
    fun startMovedIntoThePastIsRecordedFromNow() {
        loadChannels()
        val channel = ChannelEpgService.getLocalChannel(channelId)!!
        val activity = Robolectric.buildActivity(LibraryRecordActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.library_record_frame_layout, RecordingChannelFragment(channel, Calendar.getInstance(), R.id.library_record_frame_layout)).commitNow()
        val startHours = activity.findViewById<View>(R.id.start_time_selector).findViewById<TimeSelector>(R.id.hours)
        // the start an hour back, before now: the step puts it back to now
        startHours.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.findViewById<Button>(R.id.confirm_schedule).performClick()

        awaitMain { server.state.records.isNotEmpty() }
        assertEquals(Calendar.getInstance().timeInMillis / 1000.0, (server.state.records.single()["start_time"] as Long).toDouble(), 60.0)
    }

    @Test
    fun aChannelThatCannotBeRecordedSaysSoAndAHiddenOneOpensTheOffers() {
        val activity = channelGrid()
        tapChannel(activity, server.state.channels.first { it["npvr"] != true }["id"] as String)
        assertEquals(activity.getString(R.string.error_nprv_denied_description), ShadowToast.getTextOfLatestToast())

        val hidden = server.state.channels.first { it["npvr"] == true && it["id"] !in server.state.rightChannels() }["id"] as String
        tapChannel(activity, hidden)
        val offers = shadowOf(activity).nextStartedActivity
        assertEquals(SeeOffersActivity::class.java.name, offers.component!!.className)
        // back from the offers, the channel clicked is clicked again: its offers open once more
        shadowOf(activity).receiveResult(offers, Activity.RESULT_CANCELED, null)
        assertEquals(hidden, shadowOf(activity).nextStartedActivity?.getStringExtra("CHANNEL_ID_KEY"))
    }
}
