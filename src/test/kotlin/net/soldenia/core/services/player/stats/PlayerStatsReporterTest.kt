package net.soldenia.core.services.player.stats

import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import net.soldenia.stats.DeviceType
import net.soldenia.stats.StatsManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerStatsReporterTest {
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
        val channelId = ChannelEpgService.getNumbersChannelsPrograms().first { it.first == 1 }.second.id

        PlayerStatsReporter.reportLive(isPlaying = true, channelNumber = 1)
        Thread.sleep(500)
        PlayerStatsReporter.reportLive(isPlaying = false, channelNumber = 1)
        val end = System.currentTimeMillis() + 15_000
        while (server.stats.none { id(it["channel_id"]) == channelId } && System.currentTimeMillis() < end) {
            Thread.sleep(200)
            StatsManager.sendQueueAsync().await()
        }
        assertTrue(server.stats.toString(), server.stats.any { id(it["channel_id"]) == channelId && it["profile_id"] == profile.id })
    }
}
