/*
 * Checks that playback reported by PlayerStatsReporter, and a live session in LivePlayerActivity,
 * end up as events in the server's stats list. The first test sets up StatsManager by hand with
 * the login token and first profile. It reports a start and stop on channel 1, then sends the
 * queue until the server holds an event for that channel. The second runs HostApplication and the
 * activity, waits for the player to be ready, tears the activity down, and checks that every
 * stored event for the channel has stop no earlier than start. Both poll against deadlines because
 * sending and playback run asynchronously.
 */
package net.soldenia.core.services.player.stats

import analytics.Analytics
import android.os.Looper
import com.google.android.exoplayer2.Player
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import net.soldenia.stats.DeviceType
import net.soldenia.stats.StatsManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerStatsReporterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    /** The stand-in server reads JSON numbers as doubles. */
    private fun id(value: Any?) = (value as? Number)?.toLong()?.toString() ?: value

    @Test
    fun playedChannelEventReachesStatsEndpoint() = runBlocking {
        val server = TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        Analytics.statsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(app))
        val profile = UserRepository.getProfilesList().first()
        StatsManager.init(app, OkHttpClient(), "test", false, DeviceType.ANDROID_TV, "1.0")
        StatsManager.setAuthBearer(TokenService.oqeeAuthToken.value)
        StatsManager.setProfileId(profile.id!!)
        ChannelEpgService.init(listOf(ServicePlanProvider()))
        // The channel is looked up by number 1 because reportLive takes only the number, while the
        // server stores events by channel_id.
        val channelId = ChannelEpgService.getNumbersChannelsPrograms().first { it.first == 1 }.second.id

        // The 500 ms sleep puts time between the start and stop reports.
        PlayerStatsReporter.reportLive(isPlaying = true, channelNumber = 1)
        Thread.sleep(500)
        PlayerStatsReporter.reportLive(isPlaying = false, channelNumber = 1)
        val end = System.currentTimeMillis() + 15_000
        // Each pass waits 200 ms, then awaits one send of StatsManager's queue. It stops once an
        // event for the channel appears or after 15 seconds.
        while (server.stats.none { id(it["channel_id"]) == channelId } && System.currentTimeMillis() < end) {
            Thread.sleep(200)
            StatsManager.sendQueueAsync().await()
        }
        assertTrue(server.stats.toString(), server.stats.any { id(it["channel_id"]) == channelId && it["profile_id"] == profile.id })
    }

    /** A live channel played from the live player: its start is read as the player starts, before the stream's live window is known. */
    @Test
    @Config(application = HostApplication::class)
    fun liveSessionStopsAtOrAfterItsStart() {
        val server = onboardingBackend()
        runBlocking { SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first()) }
        // The server keeps JSON numbers as doubles, so channel 1 is matched as 1.0.
        val channelId = server.state.channels.first { it["number"] == 1.0 }["id"]
        // Emptying the list first means only events from this session are checked.
        server.stats.clear()
        // Force-OTT stays on only while the activity lives and is set back right after it is
        // destroyed.
        SharedPrefService.writeForceOtt(true)
        val controller = Robolectric.buildActivity(LivePlayerActivity::class.java,
            LivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup()
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
        waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY }
        // The activity is paused, stopped and destroyed before any stats are awaited.
        controller.pause().stop().destroy()
        SharedPrefService.writeForceOtt(false)
        // Each wait step sends the queue, then looks for an event on the channel; waitFor idles
        // the main looper between steps.
        waitFor { runBlocking { StatsManager.sendQueueAsync().await() }; server.stats.any { id(it["channel_id"]) == channelId } }
        val live = server.stats.filter { id(it["channel_id"]) == channelId }
        // Start and stop arrive as doubles: start 100 with stop 100 passes, while stop 99 would
        // fail.
        assertTrue(server.stats.toString(), live.isNotEmpty() && live.all { (it["stop"] as Double) >= (it["start"] as Double) })
    }
}
