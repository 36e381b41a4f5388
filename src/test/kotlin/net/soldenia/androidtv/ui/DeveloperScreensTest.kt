package net.soldenia.androidtv.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.home.HomeFragment
import device.TvInputStandIn
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.forgetTntScan
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.SharedPrefService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J10: the developer screens, reached by typing their numbers on the Home tab when the channel debug setting is on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class DeveloperScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    @After
    fun debugOff() = SharedPrefService.writeShowChannelDebugNumber(false)

    private fun homeWithFocus(): MainActivity {
        SharedPrefService.writeFirstLaunch(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        awaitMain { main.currentTab is HomeFragment }
        val live = (main.currentTab as HomeFragment).binding.liveLine
        awaitMain { live.itemViews.any { it.getData() != null } }
        live.itemViews.first { it.getData() != null }.requestFocus()
        return main
    }

    /** Types [digits] on the main screen and returns what it started one second later. */
    private fun MainActivity.type(vararg digits: Int): Intent {
        digits.forEach { onKeyDown(KeyEvent.KEYCODE_0 + it, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + it)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun debugNumbersOpenTheDeveloperScreens() {
        SharedPrefService.writeShowChannelDebugNumber(true)
        val main = homeWithFocus()

        // 998: the certificate login test, through the box's signature service
        val loginIntent = main.type(9, 9, 8)
        assertEquals(LoginTestActivity::class.java.name, loginIntent.component?.className)
        val login = Robolectric.buildActivity(LoginTestActivity::class.java, loginIntent).setup().get()
        val report = login.findViewById<TextView>(R.id.content)
        awaitMain { report.text.contains("Login test:") }
        // challenge, signed login and rights, asked of the stand-in backend: the decoded rights are shown
        assertTrue(report.text.toString(), report.text.contains("Authorized : true") && report.text.contains("\"rights\""))

        // 1664: the deep link test sends the partner's live link to the system
        val deepLink = Robolectric.buildActivity(DeepLinkTestActivity::class.java, main.type(1, 6, 6, 4)).setup().get()
        deepLink.findViewById<View>(R.id.btn_canal_live).performClick()
        val view = shadowOf(deepLink).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://www.mycanal.fr/live/?channel=301"), view.data)

        // 000: the DVB test screen
        assertEquals(DvbTestActivity::class.java.name, main.type(0, 0, 0).component?.className)
    }

    @Test
    fun withTheSettingOffTheNumberIsAChannel() {
        val main = homeWithFocus()
        val started = main.type(2)
        assertEquals(LivePlayerActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
    }

    @Test
    fun dvbTestTunesTheChannelsWithAPlainNumber() {
        TvInputStandIn.install(TvInputStandIn.Channel(rowId = 6, number = "1-1", name = "Une TNT"),
            TvInputStandIn.Channel(rowId = 7, number = "2", name = "Deux TNT"))
        val controller = Robolectric.buildActivity(DvbTestActivity::class.java).setup()
        try {
            // as after the scan: the input's channels are read again
            controller.get().loadChannels()
            assertEquals(1, controller.get().channelSpinner.count)
            awaitMain { TvInputStandIn.tuned.isNotEmpty() }
            assertEquals(Uri.parse("content://android.media.tv/channel/7"), TvInputStandIn.tuned.first())
        } finally {
            controller.pause().stop().destroy()
            // the start's TNT fetch may have read the input: forget its channels for the next tests
            forgetTntScan()
        }
    }
}
