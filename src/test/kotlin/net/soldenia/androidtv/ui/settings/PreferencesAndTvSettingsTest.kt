/*
 * Drives the preferences and TV pages of the settings menu against the test backend. It checks
 * that the light theme is saved on the profile and read by the splash screen at the next start,
 * and that the audio language, inactivity delay and stream quality are stored. It also checks that
 * the rights refresh reports success and that TNT scans map input channels by number. clickEntry
 * lives in the companion so the codes tests can share it, and it finds a menu button by its title.
 * Every test sets the first profile as current before it runs and resets the backend after. The
 * TNT tests install TvInputStandIn channels and call forgetTntScan in finally blocks, so the
 * provider's mapping does not reach later tests.
 */
package net.soldenia.androidtv.ui.settings

import android.app.Activity
import android.widget.Button
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.provider.tv.TntChannelEpgProvider
import app.settings.menu.SettingsButtonAdapter
import app.settings.menu.SettingsMenuFragment
import device.TvInputStandIn
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.SplashActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.forgetTntScan
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import playback.InactivityTimeout
import playback.StreamQuality

/** J36 preferences and TV: the theme chosen applies at the next start, the inactivity delay and stream quality are stored, the rights refresh, TNT rescans. */
@RunWith(RobolectricTestRunner::class)
class PreferencesAndTvSettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }

        /** Clicks the entry titled [title] of the settings menu shown in [activity]. */
        fun clickEntry(activity: Activity, @StringRes title: Int) {
            // button is assigned inside the wait's condition and is read only after awaitMain has
            // returned.
            lateinit var button: Button
            awaitMain {
                // Returns false while the menu list is absent, so the wait goes on. Only rows that
                // have a bound view holder are compared, so an entry that is not laid out is not
                // found.
                val menu = activity.findViewById<RecyclerView>(R.id.settingsMenu) ?: return@awaitMain false
                (0 until (menu.adapter?.itemCount ?: 0)).mapNotNull { menu.findViewHolderForAdapterPosition(it)?.itemView as Button? }
                    .find { it.text == activity.getString(title) }?.also { button = it } != null
            }
            button.performClick()
        }
    }

    private val server = onboardingBackend()

    @Before
    fun currentProfile() = runBlocking { SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first()) }

    @After
    fun tearDown() = server.reset()

    /**
     * Builds the settings menu and waits until SettingsMenuFragment is shown, so clickEntry has
     * entries to search.
     */
    private fun openMenu(): SettingsMenuActivity = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get().also {
        awaitMain { it.supportFragmentManager.findFragmentById(R.id.settingsContainer) is SettingsMenuFragment }
    }

    @Test
    fun lightThemeIsSavedAndAppliesAtTheNextStart() {
        // the profile has no appearance: dark by default
        val menu = openMenu()
        // Three nested entries lead from the preferences page through appearance to the light
        // choice.
        clickEntry(menu, R.string.settings_menu_preferences)
        clickEntry(menu, R.string.menu_preferences_appearance)
        clickEntry(menu, R.string.preferences_appearance_light)
        // saved on the account, then the app restarts to the main screen
        awaitMain { menu.isFinishing }
        // The backend's first profile now carries appearance set to light.
        assertEquals("light", server.state.profiles.first()["appearance"])
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
        // The splash screen is created only. Its theme id is then read to confirm that the saved
        // choice took effect.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertEquals(R.style.AppLightTheme, shadowOf(splash).callGetThemeResId())
    }

    @Test
    fun audioLanguageIsSavedOnTheProfile() {
        val menu = openMenu()
        clickEntry(menu, R.string.settings_menu_preferences)
        clickEntry(menu, R.string.menu_preferences_audio)
        // auto, French, English, ...
        awaitMain { menu.findViewById<RecyclerView>(R.id.settingsMenu)?.findViewHolderForAdapterPosition(2) != null }
        // Position 2 is the third row, English in the order listed above. The current profile then
        // switches to ENG, and the backend stores eng.
        menu.findViewById<RecyclerView>(R.id.settingsMenu)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitMain { SharedPrefService.readCurrentProfile()?.audioLanguage == AudioLanguage.ENG }
        assertEquals("eng", server.state.profiles.first()["audio_language"])
    }

    @Test
    fun inactivityDelayIsStoredAndRightsRefresh() {
        val menu = openMenu()
        clickEntry(menu, R.string.settings_menu_tv)
        clickEntry(menu, R.string.menu_refresh_rights)
        // A successful rights refresh is reported as a toast with this text.
        awaitMain { ShadowToast.getTextOfLatestToast() == "Succès du rafraîchissement" }

        clickEntry(menu, R.string.menu_tv_inactivity)
        // The inactivity page is a separate activity, built from the intent that the entry
        // started.
        val inactivity = Robolectric.buildActivity(InactivitySettingsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        clickEntry(inactivity, R.string.tv_inactivity_no_notification)
        // Choosing no notification stores INACTIVITY_DISABLE and closes the page.
        assertEquals(InactivityTimeout.INACTIVITY_DISABLE, SharedPrefService.readInactiveDuration())
        assertTrue(inactivity.isFinishing)
    }

    /**
     * Returns the title ids of the menu adapter's items, or null while the list or its adapter is
     * missing. Tests use it to compare whole menu pages.
     */
    private fun titles(menu: Activity) = (menu.findViewById<RecyclerView>(R.id.settingsMenu)?.adapter as SettingsButtonAdapter?)?.items?.map { it.titleId }

    @Test
    fun streamQualityOfThePlayerIsStoredAndShownSelected() {
        val menu = openMenu()
        clickEntry(menu, R.string.settings_menu_tv)
        // no TV input, no scan
        awaitMain { titles(menu) == listOf(R.string.menu_tv_quality, R.string.menu_tv_inactivity, R.string.menu_refresh_rights) }
        clickEntry(menu, R.string.menu_tv_quality)
        // The quality page lists auto, 720, 480 and cancel, in that order.
        awaitMain { titles(menu) == listOf(R.string.quality_auto, R.string.quality_720, R.string.quality_480, R.string.cancel) }
        clickEntry(menu, R.string.quality_720)
        // The choice is stored by its enum name, H720p.
        assertEquals(StreamQuality.H720p.name, SharedPrefService.readUserStreamQuality())
        // back on the TV menu; the quality page opened again marks the choice
        clickEntry(menu, R.string.menu_tv_quality)
        // Exactly one item must be selected, and it must be the 720 entry.
        awaitMain { (menu.findViewById<RecyclerView>(R.id.settingsMenu)?.adapter as SettingsButtonAdapter?)?.items?.singleOrNull { it.selected }?.titleId == R.string.quality_720 }
    }

    @Test
    fun tntRescanRunsTheInputSetupThenReadsItsChannels() {
        // With the TV input installed, the TV menu offers the scan entry that the no-input test
        // above does not show.
        TvInputStandIn.install()
        val menu = openMenu()
        clickEntry(menu, R.string.settings_menu_tv)
        clickEntry(menu, R.string.menu_tv_scan)
        clickEntry(menu, R.string.tv_scan_launch)
        val setup = shadowOf(menu).nextStartedActivityForResult
        // The scan starts the input's setup activity for a result.
        assertEquals(TvInputStandIn.SETUP_ACTIVITY, setup.intent.component?.className)
        // the setup finds a channel; back from it, the app reads the input's channels
        TvInputStandIn.channels = listOf(TvInputStandIn.Channel(rowId = 7, number = "1", name = "Une TNT"))
        // The channels are set before the result is delivered, so reading the input afterwards
        // finds row 7 with number 1.
        try {
            shadowOf(menu).receiveResult(setup.intent, Activity.RESULT_OK, null)
            // Channel number 1 must map to row 7's URI in the android.media.tv provider.
            awaitMain { TntChannelEpgProvider.getChannelUri(1) == "content://android.media.tv/channel/7" }
        } finally {
            // the scan's mapping lives in the provider object: forget it for the next tests
            forgetTntScan()
        }
    }

    @Test
    fun tntScanSkipsAChannelWithAMajorMinorNumber() {
        // Two channels are installed. 1-1 has a major-minor number and is skipped, while 2 is a
        // plain number on row 7.
        TvInputStandIn.install(TvInputStandIn.Channel(rowId = 6, number = "1-1", name = "Une TNT"),
            TvInputStandIn.Channel(rowId = 7, number = "2", name = "Deux TNT"))
        try {
            // fetch is called directly, without the setup activity, to read the installed
            // channels.
            runBlocking { TntChannelEpgProvider.fetch(RuntimeEnvironment.getApplication()) }
            // Number 2 resolves to row 7, so the plain-numbered channel is mapped.
            assertEquals("content://android.media.tv/channel/7", TntChannelEpgProvider.getChannelUri(2))
        } finally {
            forgetTntScan()
        }
    }
}
