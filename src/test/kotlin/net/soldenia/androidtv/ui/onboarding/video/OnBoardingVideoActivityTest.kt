/*
 * Robolectric tests of the onboarding video screen. One test drives the main looper until the
 * shared IDashPlayer.player reports STATE_READY, then checks that PlayerManager loaded the
 * onboarding manifest from the test backend's address. The other checks that Back keeps the video
 * open and that ten DPAD centre presses start OnBoardingScanActivity with the profiles flag. It
 * then checks that the scan screen's pass button starts MainActivity, clears the first-launch flag
 * and finishes. The backend must be started in @BeforeClass, before Robolectric creates the
 * Application.
 */
package net.soldenia.androidtv.ui.onboarding.video

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import com.google.android.exoplayer2.Player
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnBoardingVideoActivityTest {
    companion object {
        /**
         * Reading TestBackend.started runs its lazy initializer once per JVM: it starts the server
         * and sets the backend.url system property that the Application's clients read as it
         * starts.
         */
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    @Test
    fun videoPlaysFromTheStandIn() {
        val controller = Robolectric.buildActivity(OnBoardingVideoActivity::class.java).setup()
        // the player's clock moves with the looper's
        val end = System.currentTimeMillis() + 20_000
        // Each pass moves the looper clock 50 ms and sleeps 10 ms of real time, so at most about
        // 2,000 passes fit in the 20 s deadline; on timeout the loop just ends and the assertion
        // below fails.
        while (IDashPlayer.player?.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals("${server.url}/static/onboarding/playlist.mpd", PlayerManager.currentDashSourceUrl)
        assertEquals(Player.STATE_READY, IDashPlayer.player?.playbackState)
        controller.pause()
    }

    @Test
    fun tenCentrePressesSkipTheVideoThenPassLeadsHome() {
        val video = Robolectric.buildActivity(OnBoardingVideoActivity::class.java).setup().get()
        // Back does not leave the video
        video.onBackPressed()
        assertFalse(video.isFinishing)

        repeat(10) {
            video.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        }
        // peekNextStartedActivity leaves the intent queued, so the next line still takes the same
        // intent.
        awaitMain { shadowOf(video).peekNextStartedActivity() != null }
        val scanIntent = shadowOf(video).nextStartedActivity
        assertEquals(OnBoardingScanActivity::class.java.name, scanIntent.component?.className)
        // the stand-in account has a profile
        assertTrue(scanIntent.getBooleanExtra(OnBoardingScanActivity.HAS_PROFILES_KEY, false))

        val scan = Robolectric.buildActivity(OnBoardingScanActivity::class.java, scanIntent).setup().get()
        scan.findViewById<View>(R.id.buttonPass).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(scan).nextStartedActivity.component?.className)
        assertFalse(SharedPrefService.readIsFirstLaunch())
        assertTrue(scan.isFinishing)
    }
}
