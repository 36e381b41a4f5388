package net.soldenia.androidtv.ui.settings

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.settings.menu.SettingsMenuFragment
import app.settings.profiles.ProfilesFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.TestBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J36: the settings menu opens from MainActivity's settings entry and its Profiles entry opens the profiles page. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuActivityTest {
    companion object {
        /** Before the Application starts, so that its clients point at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    private val server = onboardingBackend()

    @Test
    fun menuListsEntriesAndOpensProfiles() {
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.settingsContainer) is SettingsMenuFragment }
        val menu = activity.findViewById<RecyclerView>(R.id.settingsMenu)
        // profiles, preferences, TV, subscriptions, assistance, terms, cancel
        assertEquals(7, menu.adapter?.itemCount)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.let { (it as Button).performClick() }
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.settingsContainer) is ProfilesFragment }
    }
}
