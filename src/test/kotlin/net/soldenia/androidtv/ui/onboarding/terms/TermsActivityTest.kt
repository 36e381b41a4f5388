package net.soldenia.androidtv.ui.onboarding.terms

import android.app.Activity
import android.view.View
import android.webkit.WebView
import app.terms.WelcomeTermFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.WebviewActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()
    private val signed = server.state.signedTerms.toSet()

    @After
    fun restoreTerms() {
        server.state.signedTerms.clear(); server.state.signedTerms += signed
    }

    /** Signing in answers that terms are missing: BaseActivity opens the terms screen for a result. */
    private fun termsFromSignIn(): TermsActivity {
        server.state.signedTerms.clear()
        val signIn = Robolectric.buildActivity(
            CyriBexActivity::class.java, CyriBexActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        ).setup().get()
        signIn.findViewById<View>(R.id.login).performClick()
        awaitMain { shadowOf(signIn).peekNextStartedActivityForResult() != null }
        val termsIntent = shadowOf(signIn).nextStartedActivityForResult.intent
        assertEquals(TermsActivity::class.java.name, termsIntent.component?.className)

        val terms = Robolectric.buildActivity(TermsActivity::class.java, termsIntent).setup().get()
        awaitMain { terms.supportFragmentManager.findFragmentById(R.id.termsContainer) is WelcomeTermFragment }
        return terms
    }

    @Test
    fun missingTermsAreAcceptedThenSignInAgain() {
        val terms = termsFromSignIn()
        terms.findViewById<View>(R.id.buttonAcceptAll).performClick()
        awaitMain { terms.isFinishing }
        assertEquals(server.state.terms.map { it["key"] }.toSet(), server.state.signedTerms.toSet())
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        assertTrue(shadowOf(terms).resultIntent.getBooleanExtra("HAS_PROFILE_KEY", false))
    }

    /** J9: the policy button opens the first missing term's page in the web page screen. */
    @Test
    fun policyOpensTheTermsPageInAWebView() {
        val terms = termsFromSignIn()
        terms.findViewById<View>(R.id.buttonPolicy).performClick()
        val webIntent = shadowOf(terms).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, webIntent.component?.className)
        val web = Robolectric.buildActivity(WebviewActivity::class.java, webIntent).setup().get()
        assertEquals(server.state.terms[0]["url"], shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
