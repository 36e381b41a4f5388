/*
 * Checks ErrorActivity for several ApiException codes: the message, the last button's action, and
 * the back key. The first tests build the screen from createIntent. The later ones start the main
 * screen while TestBackend's state refuses the account or the token refresh, take the intent the
 * main screen started, and build the error or sign-in screen from it. fromMain clears both
 * refusals in a finally, so the shared backend state does not leak into later tests.
 */
package net.soldenia.androidtv.ui.error

import android.provider.Settings
import android.view.View
import android.widget.Button
import backend.BackendState
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.awaitStarted
import net.soldenia.androidtv.ui.main.startMain
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorActivityTest {
    companion object {
        /** Before the Application of the tests from the main screen starts: the stand-in backend. */
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    @Test
    fun closedAccountShowsItsMessageAndLogOffOpensSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ErrorActivity.createIntent(app, ApiException("closed_account"))
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.error_closed_account), activity.binding.errorDescription.text.toString())
        val root = activity.binding.root
        // In each test the screen's action button is the last child of its root view, which is how
        // it is found.
        val button = root.getChildAt(root.childCount - 1) as Button
        assertEquals(app.getString(R.string.log_off), button.text.toString())
        button.performClick()
        assertEquals(CyriBexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Its own test: the screen waits for the network; the stand-in backend's address answers. */
    @Test
    fun noNetworkOffersWifiSettingsAndClosesWhenOnline() {
        // The screen closes by itself once the network answers, which awaitMain waits for.
        TestBackend.started
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(app, ApiException("ERROR_NO_NETWORK"))).setup().get()
        val root = activity.binding.root
        (root.getChildAt(root.childCount - 1) as Button).performClick()
        // The button sends the user to the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        awaitMain { activity.isFinishing }
    }

    @Test
    fun inactivityCannotBeLeftWithBackAndOpensItsSetting() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(app, ApiException("ERROR_INACTIVITY"))).setup().get()
        // Back is ignored for inactivity: the screen stays open.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        val root = activity.binding.root
        val settings = root.getChildAt(root.childCount - 1) as Button
        assertEquals(app.getString(R.string.error_inactivity_notification_settings), settings.text.toString())
        settings.performClick()
        assertEquals(InactivitySettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // ---------------------------------------------------------------------------------------
    // From the main screen, signed in: the backend answers the account's state or refuses a token's refresh
    // ---------------------------------------------------------------------------------------

    /** The main screen started while the backend's state is [refusing]; the refusal is lifted once [then] is done. */
    private fun fromMain(refusing: BackendState.() -> Unit, then: (MainActivity) -> Unit) {
        // refusing runs on the shared BackendState; for example, { accountRefusal = code } sets
        // one field. Both refusal fields are cleared afterwards, whichever one was set and even if
        // then throws.
        TestBackend.started.state.refusing()
        try {
            then(startMain())
        } finally {
            TestBackend.started.state.accountRefusal = null
            TestBackend.started.state.rightsRefusal = null
        }
    }

    /** The error screen that the main screen opened, built from its intent. */
    private fun errorFromMain(code: String, check: (ErrorActivity) -> Unit) = fromMain({ accountRefusal = code }) {
        // awaitStarted gives the intent the main screen started. It must target ErrorActivity,
        // which is then built from that intent so it carries the main screen's error.
        val started = awaitStarted(it)
        assertEquals(ErrorActivity::class.java.name, started.component?.className)
        check(Robolectric.buildActivity(ErrorActivity::class.java, started).setup().get())
    }

    /**
     * Returns the action button, which is the root's last child.
     */
    private fun ErrorActivity.lastButton() = binding.root.let { it.getChildAt(it.childCount - 1) as Button }

    /**
     * Runs under HostApplication, with the 960x540 landscape qualifiers, for the main screen to
     * start on.
     */
    @Test
    @Config(application = HostApplication::class, qualifiers = "w960dp-h540dp-land-mdpi")
    fun suspendedAccountFromTheMainScreenShowsItsErrorAndOkQuits() = errorFromMain("suspended_account") { error ->
        assertEquals(error.getString(R.string.error_suspended_account), error.binding.errorDescription.text.toString())
        // OK only finishes the error screen.
        error.lastButton().performClick()
        assertTrue(error.isFinishing)
    }

    @Test
    @Config(application = HostApplication::class, qualifiers = "w960dp-h540dp-land-mdpi")
    fun closedAccountFromTheMainScreenShowsItsErrorAndLogOffOpensSignIn() = errorFromMain("closed_account") { error ->
        assertEquals(error.getString(R.string.error_closed_account), error.binding.errorDescription.text.toString())
        error.lastButton().performClick()
        assertEquals(CyriBexActivity::class.java.name, shadowOf(error).nextStartedActivity.component?.className)
    }

    @Test
    @Config(application = HostApplication::class, qualifiers = "w960dp-h540dp-land-mdpi")
    fun tvPlanWithdrawnFromTheMainScreenOpensThePlanPageAndBackTheSignIn() = fromMain({ accountRefusal = "unauthorized_tv_plan" }) {
        val started = awaitStarted(it)
        assertEquals(CyriBexActivity::class.java.name, started.component?.className)
        val signIn = Robolectric.buildActivity(CyriBexActivity::class.java, started).setup().get()
        awaitMain { signIn.supportFragmentManager.findFragmentByTag("UnAuthorizedTvPlanFragment")?.isResumed == true }
        signIn.findViewById<View>(R.id.back).performClick()
        awaitMain { signIn.supportFragmentManager.findFragmentByTag("CyriBexFragment")?.isResumed == true }
    }

    @Test
    @Config(application = HostApplication::class, qualifiers = "w960dp-h540dp-land-mdpi")
    fun refusedTokenRefreshOnTheMainScreenShowsTheTokenError() = fromMain({ rightsRefusal = "unauthorized" }) {
        val message = it.getString(R.string.token_error)
        awaitMain { ShadowToast.showedToast(message) }
    }
}
