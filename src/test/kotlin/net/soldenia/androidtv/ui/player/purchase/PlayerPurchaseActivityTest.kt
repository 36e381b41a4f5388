/*
 * Checks that buying a channel's offer from the player purchase screen is refused while the
 * backend's billing is unpaid and succeeds once it is paid. A successful purchase must update both
 * the backend's subscribed packs and the rights held in TokenService. The activity is built with
 * the channel id and name extras, then the first offer row is clicked, and the code view is looked
 * up only after it appears; each step waits on the main looper through awaitMain. The test flips
 * the billing flag of the onboardingBackend server between two attempts. reset then clears the
 * server and drops the cached tokens.
 */
package net.soldenia.androidtv.ui.player.purchase

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.TestBackend
import net.soldenia.core.services.TokenService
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

/** J33: a channel's offer bought with the purchase code: refused while billing is unpaid, then the rights follow. */
@RunWith(RobolectricTestRunner::class)
class PlayerPurchaseActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    /**
     * Handle on the backend's state and billing flag, read and changed by the test and reset after
     * it.
     */
    private val server = onboardingBackend()

    @After
    fun reset() {
        server.reset()
        // the rights the purchase refreshed stay in memory for the next tests otherwise
        TokenService.invalidateAllTokens()
    }

    @Test
    fun offerIsBoughtOnlyOncePaidAndRefreshesTheRights() {
        // as SeeOffersClickListener starts it
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerPurchaseActivity::class.java)
            .putExtra("CHANNEL_ID_KEY", "104").putExtra("CHANNEL_NAME_KEY", "Cine Plus")
        val activity = Robolectric.buildActivity(PlayerPurchaseActivity::class.java, intent).setup().get()
        val offers = { activity.findViewById<RecyclerView>(R.id.offersRV) }
        // The offers list fills asynchronously, so the test waits until position 0 has a view
        // holder before clicking it.
        awaitMain { offers()?.findViewHolderForAdapterPosition(0) != null }
        offers().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The code view exists only after an offer is chosen, so the test waits for it before
        // reading the code and validate views.
        awaitMain { activity.findViewById<NumericCodeView>(R.id.code) != null }
        val code = activity.findViewById<NumericCodeView>(R.id.code)
        val validate = activity.findViewById<Button>(R.id.validate)

        code.setText("1234")
        validate.performClick()
        // With billing unpaid, the failure shows up as ErrorActivity being started, and no pack
        // may have been recorded on the backend.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ErrorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(server.state.subscribedPacks.isEmpty())

        // Paying is the only change between the two attempts, so the same code 1234 now succeeds.
        // The activity finishes with RESULT_OK, the backend holds exactly the cinema pack, and the
        // refreshed rights token lists cinema.
        server.billing.paid = true
        code.setText("1234")
        validate.performClick()
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(setOf("cinema"), server.state.subscribedPacks)
        assertTrue(TokenService.rightsToken.payload!!.getString("rights").contains("cinema"))
    }
}
