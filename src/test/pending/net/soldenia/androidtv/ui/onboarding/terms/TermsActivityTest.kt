package net.soldenia.androidtv.ui.onboarding.terms

import android.app.Activity
import android.view.View
import app.terms.WelcomeTermFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    private val server = onboardingBackend()
    private val signed = server.state.signedTerms.toSet()

    @After
    fun restoreTerms() {
        server.state.signedTerms.clear(); server.state.signedTerms += signed
    }

    @Test
    fun missingTermsAreAcceptedThenSignInAgain() {
        server.state.signedTerms.clear()
        // signing in answers that terms are missing: BaseActivity opens the terms screen for a result
        val signIn = Robolectric.buildActivity(
            CyriBexActivity::class.java, CyriBexActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        ).setup().get()
        signIn.findViewById<View>(R.id.login).performClick()
        awaitMain { shadowOf(signIn).peekNextStartedActivityForResult() != null }
        val termsIntent = shadowOf(signIn).nextStartedActivityForResult.intent
        assertEquals(TermsActivity::class.java.name, termsIntent.component?.className)

        val terms = Robolectric.buildActivity(TermsActivity::class.java, termsIntent).setup().get()
        awaitMain { terms.supportFragmentManager.findFragmentById(R.id.termsContainer) is WelcomeTermFragment }
        terms.findViewById<View>(R.id.buttonAcceptAll).performClick()
        awaitMain { terms.isFinishing }
        assertEquals(server.state.terms.map { it["key"] }.toSet(), server.state.signedTerms.toSet())
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertTrue(shadowOf(terms).resultIntent.getBooleanExtra("HAS_PROFILE_KEY", false))
    }
}
