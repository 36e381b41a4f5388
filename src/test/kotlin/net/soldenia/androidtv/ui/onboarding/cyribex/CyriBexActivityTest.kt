package net.soldenia.androidtv.ui.onboarding.cyribex

import android.view.View
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.quit.QuitAppActivity
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.services.SharedPrefService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CyriBexActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    @After
    fun acceptLine() {
        server.state.loginRefusal = null
    }

    private fun CyriBexActivity.shown(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isResumed == true

    @Test
    fun signInByNetworkFailsThenSucceeds() {
        val activity = Robolectric.buildActivity(
            CyriBexActivity::class.java, CyriBexActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        ).setup().get()
        awaitMain { activity.shown("CyriBexFragment") }

        // the line's plan does not allow TV
        server.state.loginRefusal = "unauthorized_tv_plan"
        activity.findViewById<View>(R.id.login).performClick()
        awaitMain { activity.shown("UnAuthorizedTvPlanFragment") }
        activity.onBackPressed()
        awaitMain { activity.shown("CyriBexFragment") }

        // signed in from another network: retry, and the sign-in screen again after 3 failed retries
        server.state.loginRefusal = "bad_origin_network"
        activity.findViewById<View>(R.id.login).performClick()
        awaitMain { activity.shown("FailedCyriBexFragment") }
        repeat(2) {
            val failed = activity.supportFragmentManager.findFragmentByTag("FailedCyriBexFragment")
            activity.findViewById<View>(R.id.retry).performClick()
            awaitMain { activity.supportFragmentManager.findFragmentByTag("FailedCyriBexFragment").let { it !== failed && it?.isResumed == true } }
        }
        activity.findViewById<View>(R.id.retry).performClick()
        awaitMain { activity.shown("CyriBexFragment") }

        // Back from the sign-in screen asks to quit
        activity.onBackPressed()
        assertEquals(QuitAppActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // the line is accepted: the account has a profile, so the main screen opens
        server.state.loginRefusal = null
        activity.findViewById<View>(R.id.login).performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        awaitMain { !SharedPrefService.readIsFirstLaunch() }
        assertFalse(SharedPrefService.readIsFirstLaunch())
    }

    @Test
    fun acceptingTheQuitScreenClosesTheProgram() {
        val activity = Robolectric.buildActivity(
            CyriBexActivity::class.java, CyriBexActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        ).setup().get()
        awaitMain { activity.shown("CyriBexFragment") }
        activity.onBackPressed()
        val request = shadowOf(activity).nextStartedActivityForResult
        val quit = Robolectric.buildActivity(QuitAppActivity::class.java, request.intent).setup().get()
        quit.findViewById<View>(R.id.quitAppAccept).performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(quit).resultCode, null)
        assertTrue(activity.isFinishing)
    }

    /** Terms still to sign at sign-in open the terms screen, and only it: no error message on the sign-in screen. */
    @Test
    fun termsToSignOpenTheTermsScreenOnly() {
        val signed = server.state.signedTerms.toSet()
        server.state.signedTerms.clear()
        try {
            val activity = Robolectric.buildActivity(
                CyriBexActivity::class.java, CyriBexActivity.createIntent(RuntimeEnvironment.getApplication(), null)
            ).setup().get()
            awaitMain { activity.shown("CyriBexFragment") }
            val login = activity.findViewById<View>(R.id.login)
            login.performClick()
            awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null && login.isEnabled }
            assertEquals(TermsActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
            assertNull(ShadowToast.getLatestToast())
        } finally {
            server.state.signedTerms += signed
        }
    }

    @Test
    fun signInTokenWithUrlSafePayloadIsKept() {
        // a JWT payload is base64url: "~~~~~~" encodes with '-'
        val payload = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"exp":${System.currentTimeMillis() / 1000 + 3600},"n":"~~~~~~"}""".toByteArray())
        assertTrue(ApiToken("test", { "" }, {}).computeValue("e30.$payload.sig"))
    }
}
