/*
 * Records what is on now on a recordable channel through UserRepository, opens the deletion
 * confirmation with that recording's id and presses its validate button. The test passes when the
 * screen finishes with RESULT_OK and the backend's record list is empty.
 */
package net.soldenia.androidtv.ui.main.library

import android.app.Activity
import android.content.Intent
import android.widget.Button
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryDeleteConfirmationActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.repository.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J28: deleting a recording from the library menu's confirmation removes it from the account's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryDeleteTest {
    private val server = onboardingBackend()

    /**
     * Resetting after each test keeps this test's recording out of any later test's
     * records.single() lookup.
     */
    @After
    fun reset() = server.reset()

    @Test
    fun confirmingDeletesTheRecording() {
        // records what is on now on a channel that can be recorded
        val channel = server.state.rightChannels().first { server.state.channel(it)!!["npvr"] == true }
        // runBlocking waits for the suspending call, so the backend holds the recording before its
        // id is read below.
        runBlocking { UserRepository.recordLive(channel, null, null) }
        // single() fails the test if the backend has no record or more than one, which pins down
        // which id the confirmation is given.
        val recordId = server.state.records.single()["id"] as String

        // as LibraryMenuActivity's delete action builds it
        val intent = Intent(RuntimeEnvironment.getApplication(), LibraryDeleteConfirmationActivity::class.java)
            .putExtra(LibraryDeleteConfirmationActivity.RECORDING_ID_KEY, recordId)
        val activity = Robolectric.buildActivity(LibraryDeleteConfirmationActivity::class.java, intent).setup().get()
        // awaitMain polls until the validate button is found, so the click below never lands on a
        // null view.
        awaitMain { activity.findViewById<Button>(R.id.library_delete_confirmation_validate) != null }
        activity.findViewById<Button>(R.id.library_delete_confirmation_validate).performClick()

        // Waiting for isFinishing lets the click's work complete before the result code and the
        // backend's list are read.
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The recording made above was the only one, so deleting it leaves zero.
        assertEquals(0, server.state.records.size)
    }
}
