/*
 * Opens CodeForgotActivity for CydaZaType.PURCHASE and checks that it shows that type's title and
 * URL, then that the found button ends it with RESULT_OK.
 */
package net.soldenia.androidtv.ui

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import app.state.CydaZaType
import net.soldenia.androidtv.storf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeForgotActivityTest {
    @Test
    fun purchaseCodeHelpShowsItsUrlAndFoundAnswersOk() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            CodeForgotActivity::class.java, CodeForgotActivity.createIntent(app, CydaZaType.PURCHASE)
        ).setup().get()

        // Both texts come from the enum entry passed in the intent: titleRes is resolved through
        // the app's resources, and url is shown as is.
        assertEquals(app.getString(CydaZaType.PURCHASE.titleRes), (activity.findCachedView(R.id.code_forgot_text) as TextView).text.toString())
        assertEquals(CydaZaType.PURCHASE.url, (activity.findCachedView(R.id.code_forgot_url) as TextView).text.toString())
        (activity.findCachedView(R.id.code_forgot_found) as Button).performClick()
        // The found button sets RESULT_OK and finishes, so a caller that started this screen for a
        // result sees success.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
