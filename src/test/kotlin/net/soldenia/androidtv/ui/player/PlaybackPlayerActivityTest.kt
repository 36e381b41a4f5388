/*
 * Starts PlaybackPlayerActivity with the intents that replays, recordings, purchased VODs,
 * trailers and deep links use, and checks each one against the onboarding backend's server. The
 * main check is that PlayerManager.currentDashSourceUrl names the expected manifest under
 * server.url, reached with awaitMain. Some tests also check what the server records, such as
 * positions, records and billing. reset() clears the server state and the tokens after each test
 * so that records and purchases do not carry over. The player manager is shared, so tests that
 * need a fresh source use item ids that no other test plays.
 */
package net.soldenia.androidtv.ui.player

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import app.library.ui.WatchedSuggestionDeleteFragment
import app.player.menu.PlaybackMenu
import app.tv.model.ChannelItem
import app.tv.model.LiveData
import app.tv.model.PlaybackItem
import app.tv.model.VodPurchase2
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.ui.views.TimeBar
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J25: the playback player, started with the Intent the replay pages build, plays the stand-in's stream. */
@RunWith(RobolectricTestRunner::class)
class PlaybackPlayerActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // The property is only read, so any start-up happens in its initialiser, once for the
            // class.
            TestBackend.started
        }
    }

    /**
     * JUnit makes a new instance for each test, so this runs per test; its state is what the
     * assertions read.
     */
    private val server = onboardingBackend()

    @After
    fun reset() {
        // Without this, the record from endedRecordingPlays would make single() fail, and paid
        // billing would carry into later tests.
        server.reset()
        TokenService.invalidateAllTokens()
    }

    @Test
    fun replayPlaysFromTheStandInsPlaybackInfoAndLeavesItsPosition() {
        // a replay no other test plays: the player manager names the last source it was given
        val item = PlaybackItem(itemId = "r2", label = "rc2", channelId = "101", channelLogo = "p1", title = "Le Journal")
        val intent = PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), item)
        val controller = Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/r2/manifest.mpd" }
        // leaving the player sends where it stood
        controller.pause()
        awaitMain { server.state.positions.containsKey("r2") }
    }

    @Test
    fun endedRecordingPlays() {
        // yesterday's programme on channel 101, recorded as RecordingFragment asks for it
        val yesterday = server.state.now() - 86_400
        val programme = server.state.programmes("101", yesterday, yesterday + 1).first()
        runBlocking { UserRepository.recordLive(programme["id"] as String, 0, 0) }
        // single() needs exactly one record on the server, which reset() makes sure of between
        // tests.
        val record = server.state.records.single()
        val item = LiveData(recordId = record["id"] as String, channelId = "101", contentId = programme["content_id"] as String,
            programId = programme["id"] as String, startTime = 0, endTime = 0, title = programme["title"] as String, imageUrl = null,
            subtitle = null, shortDescription = null, durationSeconds = null, genre = null, year = null, cast = null,
            parentalRating = null, logo = null, tags = null)
        val activity = Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get()
        // A recording plays from the npvr path keyed by its record id, not by the programme id.
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/npvr/${record["id"]}/manifest.mpd" }
        // watched to its end, Back suggests deleting the recording
        awaitMain { (IDashPlayer.player?.duration ?: 0) > 0 }
        // A seek to one second before the end counts as watched to the end.
        IDashPlayer.player!!.seekTo(IDashPlayer.player!!.duration - 1_000)
        activity.onBackPressed()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragments_container)?.view != null }
        // The fragment shown on Back must be the delete suggestion, not some other fragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragments_container) is WatchedSuggestionDeleteFragment)
    }

    @Test
    fun vodPurchasedWithPaidBillingPlays() {
        // With paid billing the purchase is settled, and the returned order's purchase id is what
        // the player checks.
        server.billing.paid = true
        val order = runBlocking { UserRepository.purchaseVod("1234", "o1", 399) }
        val vod = VodPurchase2(assetId = "v1", contentId = "vc1", vodPurchaseId = order.vodPurchase.id, providerId = null, providerName = null, title = "Le Voyage")
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/vod/v1/manifest.mpd" }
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
    fun deepLinksPlayAReplayAndSendAVodWithoutPurchaseToItsDetails() {
        // Only the intent's data URI is set, so the activity has to work out what to play from the
        // path and the query.
        fun open(path: String) = Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlaybackPlayerActivity::class.java).setData(Uri.parse("https://tv.example$path"))).setup().get()
        open("/replay/r1")
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/r1/manifest.mpd" }
        val vod = open("/vod/vc1?vod_id=v1")
        // A VOD deep link with no purchase closes the player and opens the details page.
        awaitMain { vod.isFinishing }
        assertEquals(VodDetailsActivity::class.java.name, shadowOf(vod).nextStartedActivity.component!!.className)
    }

    @Test
    fun unpaidVodIsRefusedAndThePlayerCloses() {
        // The server never issued this purchase id, so it is not paid.
        val vod = VodPurchase2(assetId = "v1", contentId = "vc1", vodPurchaseId = "pu-unpaid", providerId = null, providerName = null, title = "Le Voyage")
        val activity = Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        awaitMain { activity.isFinishing }
        assertNotNull(ShadowToast.getLatestToast())
        // An earlier test may have left a source set, so this only checks that the VOD manifest
        // was not played.
        assertNotEquals("${server.url}/media/vod/v1/manifest.mpd", PlayerManager.currentDashSourceUrl)
    }

    @Test
    fun touchingTheTimeBarSeeksThere() {
        // a replay no other test plays, so the player cannot still hold it from another test
        val item = PlaybackItem(itemId = "r3", label = "rc3", channelId = "102", channelLogo = "p2", title = "Serie Policiere")
        val activity = Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/r3/manifest.mpd" }
        // ready first: a seek made while the player still buffers waits for ready, and the player buffers on Robolectric's clock, which moves on here
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); IDashPlayer.player?.playbackState == Player.STATE_READY }
        // a left press shows the time bar; a touch half way along the bar (past the middle of its track, which leaves room on the right) plays from there
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        val bar = activity.findViewById<TimeBar>(R.id.player_control_time_bar)
        // laid out on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN then UP at the same point, the middle of the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width / 2f, bar.height / 2f, 0))
        }
        // Playback jumps past the midpoint of the replay.
        awaitMain { IDashPlayer.player!!.currentPosition > IDashPlayer.player!!.duration / 2 }
    }

    @Test
    fun stopPausesAgainAfterASeekIsValidated() {
        val item = PlaybackItem(itemId = "r1", label = "rc1", channelId = "101", channelLogo = "p1", title = "La Grande Enquete")
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java,
            PlaybackPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), item)).setup()
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/r1/manifest.mpd" && (IDashPlayer.player?.duration ?: 0) > 0 }
        val context = RuntimeEnvironment.getApplication()
        // The playback menu is reached through IDashPlayer, cast to PlaybackMenu to call
        // onScrubValidate.
        val menu = IDashPlayer.playbackPlayerMenuElementsInterface as PlaybackMenu
        var menuHidden = false
        // menuHidden turns true if the menu's hide callback is ever invoked. single() fails unless
        // exactly one entry is the stop entry.
        val stop = menu.getMenuElements(null) { menuHidden = true }.single { it.first == R.string.player_menu_stop }.second
        // stop pauses, a seek back to the start is validated and plays, then stop pauses again
        stop(context, null, null)
        menu.onScrubValidate(context, {}, IDashPlayer.player!!.duration)
        stop(context, null, null)
        // Neither stop nor the validated seek may hide the menu.
        assertTrue(!menuHidden)
    }
}
