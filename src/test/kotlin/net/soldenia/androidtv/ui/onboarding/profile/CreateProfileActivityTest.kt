package net.soldenia.androidtv.ui.onboarding.profile

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileNameFragment
import app.profile.age.AgeFragment
import app.profile2.ProfileWelcomeFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import org.junit.Assert.assertEquals
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import profile.picture.ProfilePictureFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class CreateProfileActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    private fun CreateProfileActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)?.takeIf { it.isResumed }

    private fun CreateProfileActivity.clickItem(listId: Int, position: Int) {
        var clicked = false
        awaitMain {
            if (clicked) return@awaitMain true
            val list = current()!!.requireView().findViewById<RecyclerView>(listId)
            // as the D-pad brings the item into view; clicked as soon as it shows (a later frame may rebind it)
            list.scrollToPosition(position)
            clicked = list.findViewHolderForAdapterPosition(position)?.itemView?.performClick() != null
            clicked
        }
    }

    @Test
    fun onboardingCreatesAProfileAndGoesHome() {
        val before = server.state.profiles.size
        try {
            // as the sign-in screen starts it when the account has no profile
            val activity = Robolectric.buildActivity(CreateProfileActivity::class.java).setup().get()
            awaitMain { activity.current() is AgeFragment }
            activity.clickItem(R.id.profileAgeRecycler, 2)

            // picture: a tone, a shape, then a colour
            awaitMain { activity.current() is ProfilePictureFragment }
            activity.current()!!.requireView().findViewById<LinearLayout>(R.id.tonesContainer).getChildAt(0).performClick()
            activity.clickItem(R.id.pictureGridView, 0)
            awaitMain { activity.current() is ProfilePictureFragment && activity.current()!!.requireView().findViewById<View>(R.id.tonesContainer).visibility != View.VISIBLE }
            activity.clickItem(R.id.pictureGridView, 1)

            // name: an empty one is refused
            awaitMain { activity.current() is ProfileNameFragment }
            val name = activity.findViewById<EditText>(R.id.profileNameEditText)
            activity.findViewById<View>(R.id.buttonValidateName).performClick()
            assertEquals(activity.getString(R.string.create_profile_name_error), ShadowToast.getTextOfLatestToast())
            name.setText("Chloe")
            activity.findViewById<View>(R.id.buttonValidateName).performClick()

            // welcome: continue creates the profile and opens the main screen
            awaitMain { activity.current() is ProfileWelcomeFragment }
            activity.findViewById<View>(R.id.buttonContinue).performClick()
            awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            val created = server.state.profiles.last()
            assertEquals("Chloe", created["name"])
            assertEquals("adult", created["age"])
            assertEquals(before + 1, server.state.profiles.size)
        } finally {
            while (server.state.profiles.size > before) server.state.profiles.removeAt(server.state.profiles.size - 1)
        }
    }
}
