package net.soldenia.androidtv.ui.error

import android.provider.Settings
import android.widget.Button
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorActivityTest {
    @Test
    fun closedAccountShowsItsMessageAndLogOffOpensSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ErrorActivity.createIntent(app, ApiException("closed_account"))
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.error_closed_account), activity.binding.errorDescription.text.toString())
        val root = activity.binding.root
        val button = root.getChildAt(root.childCount - 1) as Button
        assertEquals(app.getString(R.string.log_off), button.text.toString())
        button.performClick()
        assertEquals(CyriBexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Its own test: the screen waits for the network; the stand-in backend's address answers. */
    @Test
    fun noNetworkOffersWifiSettingsAndClosesWhenOnline() {
        TestBackend.started
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(app, ApiException("ERROR_NO_NETWORK"))).setup().get()
        val root = activity.binding.root
        (root.getChildAt(root.childCount - 1) as Button).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        awaitMain { activity.isFinishing }
    }

    @Test
    fun inactivityCannotBeLeftWithBackAndOpensItsSetting() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, ErrorActivity.createIntent(app, ApiException("ERROR_INACTIVITY"))).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        val root = activity.binding.root
        val settings = root.getChildAt(root.childCount - 1) as Button
        assertEquals(app.getString(R.string.error_inactivity_notification_settings), settings.text.toString())
        settings.performClick()
        assertEquals(InactivitySettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
