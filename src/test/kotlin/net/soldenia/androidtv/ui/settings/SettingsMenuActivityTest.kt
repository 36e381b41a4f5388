package net.soldenia.androidtv.ui.settings

import android.view.KeyEvent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.settings.menu.SettingsMenuFragment
import app.settings.profiles.ProfilesFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.settings.PreferencesAndTvSettingsTest.Companion.clickEntry
import net.soldenia.core.TestBackend
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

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

    /** The hidden developer menu: ten presses right on the last entry add it, and its toggles store their flag. */
    @Test
    fun tenRightPressesOnTheLastEntryAddTheDeveloperToggles() {
        val activity = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.settingsContainer) is SettingsMenuFragment }
        fun press(key: Int) = activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        repeat(6) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(10) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        awaitMain { activity.findViewById<RecyclerView>(R.id.settingsMenu)?.adapter?.itemCount == 8 }
        clickEntry(activity, R.string.settings_menu_dev)
        clickEntry(activity, R.string.menu_force_ott)
        assertTrue(SharedPrefService.readForceOtt())
        assertEquals("Force ott - true", ShadowToast.getTextOfLatestToast())
    }
}
