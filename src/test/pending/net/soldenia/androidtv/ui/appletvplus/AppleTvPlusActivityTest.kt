package net.soldenia.androidtv.ui.appletvplus

import android.view.View
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J35: the voucher page shows the stand-in's voucher (title and QR code instructions). */
@RunWith(RobolectricTestRunner::class)
class AppleTvPlusActivityTest {
    private val server = onboardingBackend()

    @Test
    fun voucherIsShown() {
        val activity = Robolectric.buildActivity(AppleTvPlusActivity::class.java).setup().get()
        awaitMain { activity.findViewById<View>(R.id.content).visibility == View.VISIBLE || activity.isFinishing }
        assertTrue(activity.findViewById<TextView>(R.id.title).text.isNotEmpty())
    }
}
