/*
 * Checks that a term already signed can be signed again from settings with a different choice. The
 * settings menu's terms entry starts TermSettingsActivity, which the test builds by hand from the
 * recorded intent. Once its term list loads, the test opens the second term, ticks the first check
 * and confirms. It then checks the stored choice on the backend and the success toast.
 */
package net.soldenia.androidtv.ui.settings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.settings.menu.SettingsMenuFragment
import app.settings.terms.TermsListFragment
import app.terms.PrivacyTermFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.settings.PreferencesAndTvSettingsTest.Companion.clickEntry
import net.soldenia.androidtv.ui.settings.terms.TermSettingsActivity
import net.soldenia.core.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J36 terms: a signed term re-signed with another choice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class TermSettingsTest {
    /**
     * Reads TestBackend.started once, before the class's tests run.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    /**
     * Resets the backend so that the re-signed term does not carry into later tests.
     */
    @After
    fun tearDown() = server.reset()

    @Test
    fun termIsSignedAgainWithTheChoiceMade() {
        val menu = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        awaitMain { menu.supportFragmentManager.findFragmentById(R.id.settingsContainer) is SettingsMenuFragment }
        clickEntry(menu, R.string.settings_menu_terms)
        // The terms entry starts a separate activity rather than swapping a fragment, so the
        // activity is built from the intent the menu recorded.
        val terms = Robolectric.buildActivity(TermSettingsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        fun list() = terms.findViewById<LinearLayout>(R.id.termsList)
        // The list holds one button per term and fills in after loading; two are expected, and
        // index 1 is the term opened next.
        awaitMain { (list()?.childCount ?: 0) == 2 }
        (list()!!.getChildAt(1) as Button).apply { assertEquals("Donnees personnelles", text) }.performClick()

        // the optional audience statistics ticked, then confirmed
        awaitMain { terms.supportFragmentManager.findFragmentById(R.id.term_settings_fragment_container) is PrivacyTermFragment }
        terms.findViewById<LinearLayout>(R.id.checksContainer)!!.getChildAt(0).performClick()
        terms.findViewById<View>(R.id.buttonContinue)!!.performClick()
        // Confirming takes the screen back to the term list, which is the signal that the choice
        // was submitted.
        awaitMain { terms.supportFragmentManager.findFragmentById(R.id.term_settings_fragment_container) is TermsListFragment }
        // The backend now holds true for privacy.stats, showing that the ticked check was sent
        // with the signature.
        assertEquals(true, server.state.termChecks["privacy.stats"])
        assertEquals(terms.getString(R.string.terms_toast_success), ShadowToast.getTextOfLatestToast())
    }
}
