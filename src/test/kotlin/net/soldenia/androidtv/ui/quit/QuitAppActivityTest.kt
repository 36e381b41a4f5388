/*
 * Checks the quit flow of the main screen. Back on MainActivity must start QuitAppActivity for a
 * result. Cancel finishes that screen with RESULT_CANCELED, and Accept finishes it with RESULT_OK,
 * which, once handed back to the main screen, finishes the main screen too. backOnMain builds a
 * fresh main screen and quit screen on each call, so the two answers run against separate
 * instances. The Config qualifiers fix a 960 by 540 dp landscape layout.
 */
package net.soldenia.androidtv.ui.quit

import android.app.Activity
import android.content.Intent
import android.view.View
import app.home.HomeFragment
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J8: Back on the main screen asks to quit; the answer closes the program or keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class QuitAppActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    /** Back on the main screen; returns the main screen, the Intent it started for a result and that quit screen. */
    private fun backOnMain(): Triple<MainActivity, Intent, Activity> {
        // First launch is stored as done before the main screen is built, so the main screen is
        // created with that setting already in place.
        SharedPrefService.writeFirstLaunch(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        // Back is pressed only once the home tab is current, since the test expects Back on that
        // tab to start the quit screen.
        awaitMain { main.currentTab is HomeFragment }
        main.onBackPressed()
        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(QuitAppActivity::class.java.name, forResult.intent.component?.className)
        // The quit screen is built from the very intent the main screen started, so it receives
        // the same extras.
        return Triple(main, forResult.intent, Robolectric.buildActivity(QuitAppActivity::class.java, forResult.intent).setup().get())
    }

    @Test
    fun acceptClosesTheProgramAndCancelKeepsIt() {
        val quit = backOnMain().third
        quit.findViewById<View>(R.id.quitAppCancel).performClick()
        assertTrue(quit.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quit).resultCode)

        val (main2, request2, quit2) = backOnMain()
        quit2.findViewById<View>(R.id.quitAppAccept).performClick()
        assertTrue(quit2.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(quit2).resultCode)
        // Robolectric does not route a finished activity's result back on its own. receiveResult
        // matches request2 to main2's pending request and hands it the quit screen's result code.
        shadowOf(main2).receiveResult(request2, shadowOf(quit2).resultCode, null)
        assertTrue(main2.isFinishing)
    }
}
