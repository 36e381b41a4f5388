/*
 * Queries OqeeContentProvider's resumeWithProfile URI after seeding playback positions in the
 * backend state, then checks the rows. The first row is change_profile, followed by one row per
 * seeded position in the map's key order. The second test opens each row's intent link as a VIEW
 * resolved through the manifest: the profile picker, the replay's playback, and the unbought VOD,
 * which leads to the screen each one starts. Backend state is reset after every test because both
 * tests seed positions.
 */
package net.soldenia.androidtv.services.providers

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.onboarding.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.TestBackend
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OqeeContentProviderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    @After
    fun reset() = TestBackend.started.reset()

    @Test
    fun resumeQueryReturnsProfileRowThenResumeEntries() {
        val server = TestBackend.server
        // Positions are keyed by content id. The VOD goes in before the replay, and that order is
        // the one the provider's entries must follow at the last assert.
        server.state.positions[server.state.vods.first()["id"] as String] = 5000
        server.state.positions[server.state.replays.first()["id"] as String] = 2500
        // Registers the provider under the authority the query's URI uses; the query result is
        // then forced non-null with !!.
        Robolectric.setupContentProvider(OqeeContentProvider::class.java, "net.soldenia.androidtv.storf.provider")
        val cursor = RuntimeEnvironment.getApplication().contentResolver.query(
            Uri.parse("content://net.soldenia.androidtv.storf.provider/resumeWithProfile"), null, null, null, null
        )!!
        val ids = mutableListOf<String>()
        while (cursor.moveToNext()) ids += cursor.getString(cursor.getColumnIndexOrThrow("program_id"))
        cursor.close()
        assertEquals("change_profile", ids.first())
        // Drops the change_profile row and expects exactly the seeded ids, in the map's order.
        assertEquals(server.state.positions.keys.toList(), ids.drop(1))
    }

    @Test
    @Config(application = HostApplication::class)
    fun resumeRowLinksOpenTheProfilePickerTheReplayAndTheVod() {
        val server = onboardingBackend()
        val vod = server.state.vods.first()
        // Here the replay is seeded before the VOD, so links[1] is the replay and links[2] is the
        // VOD.
        val replay = server.state.replays.last()
        server.state.positions[replay["id"] as String] = 2500
        server.state.positions[vod["id"] as String] = 5000
        val app = RuntimeEnvironment.getApplication()
        val cursor = app.contentResolver.query(Uri.parse("content://net.soldenia.androidtv.storf.provider/resumeWithProfile"), null, null, null, null)!!
        val links = mutableListOf<String>()
        while (cursor.moveToNext()) links += cursor.getString(cursor.getColumnIndexOrThrow("intent"))
        cursor.close()
        // the launcher opens a row as a VIEW of its link: the profile picker, then the replay and the VOD in the playback player
        val controllers = mutableListOf<ActivityController<out Activity>>()
        // Builds the VIEW intent a launcher sends for a row and asserts that the manifest resolves
        // it to the expected activity. It then sets that activity up and keeps its controller for
        // the teardown at the end.
        fun <T : Activity> open(link: String, expected: Class<T>): T {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            assertEquals(expected.name, app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)
            return Robolectric.buildActivity(expected, intent).setup().also { controllers += it }.get()
        }
        // Three links: the profile row and the two seeded entries.
        assertEquals(3, links.size)
        // the account's single profile is picked and the main screen opens
        val picker = open(links[0], SelectStartProfileActivity::class.java)
        // Peeking waits without consuming; nextStartedActivity then takes the MainActivity intent.
        awaitMain { shadowOf(picker).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(picker).nextStartedActivity.component?.className)
        open(links[1], PlaybackPlayerActivity::class.java)
        // The replay plays: the player's DASH URL becomes that replay's manifest on the server.
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/replay/${replay["id"]}/manifest.mpd" }
        // the VOD, not bought, shows its details
        val vodPlayer = open(links[2], PlaybackPlayerActivity::class.java)
        // For the VOD, the player starts VodDetailsActivity instead of playing.
        awaitMain { shadowOf(vodPlayer).peekNextStartedActivity() != null }
        assertEquals(VodDetailsActivity::class.java.name, shadowOf(vodPlayer).nextStartedActivity.component?.className)
        // Tears down every activity that open built.
        controllers.forEach { it.pause().stop().destroy() }
    }
}
