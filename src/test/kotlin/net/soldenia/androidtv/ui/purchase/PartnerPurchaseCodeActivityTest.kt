/*
 * Checks the screen that a partner app starts for a result to subscribe to a video service with
 * the purchase code. start builds the activity with the offer and service extras, then sets the
 * calling package on its shadow before setup, so the package is in place when the lifecycle runs.
 * An unknown caller gets a toast, RESULT_CANCELED and no code fragment. For a known caller, one
 * backend serves three attempts: a wrong code is counted, the right code with unpaid billing opens
 * ErrorActivity, and the right code with paid billing finishes with RESULT_OK. After each test the
 * backend is reset and the cached tokens are dropped.
 */
package net.soldenia.androidtv.ui.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.TestBackend
import net.soldenia.core.services.TokenService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J34: a partner app starts a service subscription for a result, with the purchase code. */
@RunWith(RobolectricTestRunner::class)
class PartnerPurchaseCodeActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    private val server = onboardingBackend()

    @After
    fun reset() {
        server.reset()
        // the rights the purchase refreshed stay in memory for the next tests otherwise
        TokenService.invalidateAllTokens()
    }

    /**
     * Returns the activity after create, start and resume, with caller as the package the activity
     * sees as its calling package.
     */
    private fun start(caller: String): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PartnerPurchaseCodeActivity::class.java)
            .putExtra("OFFER_ID", 1).putExtra("SERVICE_ID", "svod_club").putExtra("SERVICE_TITLE", "Club Films")
            .putExtra("OFFER_USUAL_PRICE", 699)
        val controller = Robolectric.buildActivity(PartnerPurchaseCodeActivity::class.java, intent)
        // This must happen between buildActivity and setup. At that point the instance exists but
        // none of its lifecycle has run yet.
        shadowOf(controller.get()).setCallingPackage(caller)
        return controller.setup().get()
    }

    @Test
    fun unknownPartnerIsRefused() {
        val activity = start("com.unknown.partner")
        val refused = activity.getString(R.string.error_partner_subscription_unauthorized)
        // The refusal is reported as a toast with the unauthorized string. Waiting for that toast
        // ensures the check has run before the result code is read.
        awaitMain { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // An empty code container means the code entry was never offered to the refused caller.
        assertNull((activity as PartnerPurchaseCodeActivity).supportFragmentManager.findFragmentById(R.id.purchase_code_container))
    }

    @Test
    fun wrongCodeIsCountedUnpaidIsRefusedPaidSubscribes() {
        val activity = start("com.partner.club")
        // The code fragment is added asynchronously, so its views are looked up only after it is
        // in purchase_code_container.
        awaitMain { (activity as PartnerPurchaseCodeActivity).supportFragmentManager.findFragmentById(R.id.purchase_code_container) != null }
        val code = activity.findViewById<NumericCodeView>(R.id.code)
        val validate = activity.findViewById<Button>(R.id.validate)

        code.setText("0000")
        validate.performClick()
        awaitMain { activity.findViewById<TextView>(R.id.code_error).text.isNotEmpty() }
        // The single wrong code 0000 makes the backend count exactly one bad purchase code.
        assertEquals(1, server.state.badPurchaseCodes)

        code.setText("1234")
        validate.performClick()
        // With billing unpaid, the right code leads to ErrorActivity, and no service may be
        // subscribed.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ErrorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(server.state.subscribedServices.isEmpty())

        // Only the billing flag changes, so the same code 1234 now subscribes svod_club and the
        // activity finishes with RESULT_OK.
        server.billing.paid = true
        code.setText("1234")
        validate.performClick()
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue("svod_club" in server.state.subscribedServices)
    }
}
