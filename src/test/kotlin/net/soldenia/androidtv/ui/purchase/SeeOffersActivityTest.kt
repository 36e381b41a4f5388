/*
 * Opens the offers page for channel 104 through SeeOffersActivity.createIntent. The test waits for
 * the channel title to load from the backend, then checks that the offers button starts
 * PlayerPurchaseActivity for a result, passing the same channel id in CHANNEL_ID_KEY. The
 * onboardingBackend server is reset after the test.
 */
package net.soldenia.androidtv.ui.purchase

import android.widget.Button
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.core.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J33: a locked channel's offers page, as the EPG menu and the live player open it, leads to its purchase screen. */
@RunWith(RobolectricTestRunner::class)
class SeeOffersActivityTest {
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
    fun lockedChannelOpensItsOffers() {
        val activity = Robolectric.buildActivity(SeeOffersActivity::class.java,
            SeeOffersActivity.createIntent(RuntimeEnvironment.getApplication(), "104")).setup().get()
        val title = activity.findViewById<TextView>(R.id.player_locked_channel_title)
        // The title is loaded after setup, so it starts out empty. Waiting for text keeps the test
        // from reading it too early.
        awaitMain { title.text.isNotEmpty() }
        assertEquals("Cine Plus", title.text.toString())

        activity.findViewById<Button>(R.id.player_locked_channel_offers_button).performClick()
        // Reading the for-result queue checks that the purchase screen is started for a result and
        // not with a plain start.
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PlayerPurchaseActivity::class.java.name, next.component!!.className)
        assertEquals("104", next.getStringExtra("CHANNEL_ID_KEY"))
    }
}
