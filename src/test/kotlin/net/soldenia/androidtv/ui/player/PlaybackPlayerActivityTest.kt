package net.soldenia.androidtv.ui.player

import app.tv.model.ChannelItem
import app.tv.model.PlaybackItem
import app.tv.model.VodPurchase2
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.TestBackend
import net.soldenia.core.services.player.PlayerManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J25: the playback player, started with the Intent the replay pages build, plays the stand-in's stream. */
@RunWith(RobolectricTestRunner::class)
class PlaybackPlayerActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    private val server = onboardingBackend()

    @After
    fun reset() = server.reset()

    @Test
    fun replayPlaysFromTheStandInsPlaybackInfo() {
        val item = PlaybackItem(itemId = "r1", label = "rc1", channelId = "101", channelLogo = "p1", title = "La Grande Enquete")
        val intent = PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), item)
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/r1/manifest.mpd" }
    }

    @Test
    fun trailerPlaysWithoutAPurchase() {
        // as VodDetailsActivity's trailer button builds it
        val trailer = ChannelItem(501, "Le Voyage", null, null, null, null, null, null, null, null, null, null, PlaybackPlayerType.TRAILER)
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), trailer)).setup()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/trailer/501/manifest.mpd" }
    }

    @Test
    fun unpaidVodIsRefusedAndThePlayerCloses() {
        val vod = VodPurchase2(assetId = "v1", contentId = "vc1", vodPurchaseId = "pu-unpaid", providerId = null, providerName = null, title = "Le Voyage")
        val activity = Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        awaitMain { activity.isFinishing }
        assertNotNull(ShadowToast.getLatestToast())
        assertNotEquals("${server.url}/media/vod/v1/manifest.mpd", PlayerManager.currentDashSourceUrl)
    }
}
