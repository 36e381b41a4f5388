/*
 * Builds AppleTvPlusActivity after onboardingBackend has run, then checks that the voucher's title
 * is shown and the loader hidden.
 */
package net.soldenia.androidtv.ui.appletvplus

import android.view.View
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.TestBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J35: the voucher page shows the stand-in's voucher (title and QR code instructions). */
@RunWith(RobolectricTestRunner::class)
class AppleTvPlusActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    /**
     * Runs with each test instance, so onboardingBackend is called before the activity is built.
     */
    private val server = onboardingBackend()

    @Test
    fun voucherIsShown() {
        val activity = Robolectric.buildActivity(AppleTvPlusActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.title)
        // Stops waiting either when the title is filled or when the activity finishes. A failed
        // load therefore ends the wait, and the title assertion fails instead.
        awaitMain { title.text.isNotEmpty() || activity.isFinishing }
        assertEquals("Votre offre partenaire", title.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
    }
}
