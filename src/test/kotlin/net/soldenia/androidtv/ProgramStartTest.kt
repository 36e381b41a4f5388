/*
 * Starts the manifest's launcher Activity twice through LaunchApp.launch. With first launch
 * cleared, the splash must lead to the main screen and its profiles. Without clearing it, the
 * splash must lead to sign-in by network.
 */
package net.soldenia.androidtv

import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.SplashActivity
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J1/J11: the launcher Activity from the manifest, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ProgramStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    @Test
    fun launcherOpensMainScreenWithTheAccountsProfiles() {
        // Must come before launch, because the splash decides the next screen from it.
        SharedPrefService.writeFirstLaunch(false)
        val screens = LaunchApp.launch(MainActivity::class.java)
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), screens.map { it.javaClass })
        val main = screens.last() as MainActivity
        val profiles = main.findViewById<androidx.recyclerview.widget.RecyclerView>(net.soldenia.androidtv.storf.R.id.profilesGridView)
        // The profiles load asynchronously, so the check is passing only once the adapter has
        // items.
        awaitMain { (profiles.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun firstLaunchOpensSignInByNetwork() {
        // The first-launch flag is not written here, so it keeps its default in the fresh shared
        // preferences Robolectric gives each test.
        val screens = LaunchApp.launch(CyriBexActivity::class.java)
        assertEquals(listOf(SplashActivity::class.java, CyriBexActivity::class.java), screens.map { it.javaClass })
        // back from the next screen leaves the app, not a splash stuck on its animation
        assertTrue(screens.first().isFinishing)
    }
}
