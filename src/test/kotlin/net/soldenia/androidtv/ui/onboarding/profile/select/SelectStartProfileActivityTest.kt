package net.soldenia.androidtv.ui.onboarding.profile.select

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectStartProfileActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    /** As BaseActivity's profile-error receiver starts it. */
    private fun start(data: Uri? = null) = Robolectric.buildActivity(
        SelectStartProfileActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SelectStartProfileActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(data)
    ).setup().get()

    @Test
    fun singleProfileIsPickedElseTheListOffersAdd() {
        // one profile on the account: it becomes the current profile and the main screen opens
        val single = start()
        awaitMain { shadowOf(single).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(single).nextStartedActivity.component?.className)
        assertEquals(server.state.profiles[0]["id"], SharedPrefService.readCurrentProfile()?.id)

        // two profiles, through the /select deep link: both are listed, then "Add"
        server.state.profiles += mutableMapOf<String, Any?>("id" to "pr-second", "name" to "Bob", "avatar" to "adult_m1", "age" to "adult")
        try {
            val list = start(Uri.parse("app://profiles/select"))
            val profiles = list.findViewById<RecyclerView>(R.id.profiles)
            awaitMain { profiles.adapter?.itemCount == 3 }
            profiles.measure(0, 0); profiles.layout(0, 0, 1920, 1080)
            profiles.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.avatar).performClick()
            assertEquals(CreateProfileActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        } finally {
            server.state.profiles.removeIf { it["id"] == "pr-second" }
        }
    }
}
