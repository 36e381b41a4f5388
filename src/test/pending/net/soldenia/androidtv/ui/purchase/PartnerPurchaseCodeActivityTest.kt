package net.soldenia.androidtv.ui.purchase

import android.app.Activity
import android.content.Intent
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J34: a partner app whose package the backend does not allow gets no purchase code screen. */
@RunWith(RobolectricTestRunner::class)
class PartnerPurchaseCodeActivityTest {
    private val server = onboardingBackend()

    @Test
    fun unknownPartnerIsRefused() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PartnerPurchaseCodeActivity::class.java)
            .putExtra("OFFER_ID", 1).putExtra("SERVICE_ID", "svc1").putExtra("SERVICE_TITLE", "Service")
        val controller = Robolectric.buildActivity(PartnerPurchaseCodeActivity::class.java, intent)
        shadowOf(controller.get()).setCallingPackage("com.unknown.partner")
        val activity = controller.setup().get()
        awaitMain { shadowOf(activity).resultCode == Activity.RESULT_CANCELED }
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.purchase_code_container))
    }
}
