/*
 * Checks the live player's parental code screen under Robolectric against the shared TestBackend.
 * A wrong code must leave the screen open with an attempts-left message, and the right code must
 * then finish it with RESULT_OK and a token extra. The companion reads TestBackend.started once
 * before the class runs, and reset clears the backend after each test. waitFor pumps the paused
 * main looper, so replies posted back to the main thread are delivered while the test waits.
 */
package net.soldenia.androidtv.ui.player.cydaza

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J22: the live player's parental code screen, against the stand-in's code. */
@RunWith(RobolectricTestRunner::class)
class PlayerCydaZaActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    @After
    fun reset() = TestBackend.started.reset()

    /**
     * Polls done for up to 15 000 ms. Each turn advances the main looper by 50 ms so posted
     * callbacks run, then sleeps 10 ms so work on other threads can progress. If the deadline
     * passes first, the final assert fails with "condition not reached".
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun wrongCodeIsRefusedAndRightCodeGivesTheToken() {
        // as LivePlayerEventHandler.onCydaZaRequest opens it
        val activity = Robolectric.buildActivity(PlayerCydaZaActivity::class.java,
            PlayerCydaZaActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get()
        val code = activity.findViewById<NumericCodeView>(R.id.parental_code)
        val validate = activity.findViewById<Button>(R.id.parental_code_validate)
        val error = activity.findViewById<TextView>(R.id.parental_code_error)

        code.setText("1234")
        validate.performClick()
        // The error text arrives asynchronously, so the test waits for it to be non-empty before
        // checking its visibility and wording.
        waitFor { error.text.isNotEmpty() }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Wrong code, 2 attempts left", error.text.toString())
        assertTrue(!activity.isFinishing)

        code.setText("0000")
        validate.performClick()
        // The right code ends the screen, so finishing is what the test waits for. The result must
        // then carry TOKEN_CAT_5_KEY holding a value prefixed parental-.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("TOKEN_CAT_5_KEY")!!.startsWith("parental-"))
    }
}
