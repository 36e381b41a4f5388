/*
 * Runs HomeJobService against a LauncherTvProvider registered at TvContract's authority, then
 * reads what it wrote. runJob starts the job and waits for it to finish, and programs reads the
 * preview programmes' ids and links. The first test checks the count, the links and the single
 * channel, then checks that a second run writes new rows with the same links. The second runs
 * under HostApplication and follows a link into LivePlayerActivity.
 */
package net.soldenia.androidtv.jobservice

import android.app.job.JobParameters
import android.content.Intent
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import channels.LauncherTvProvider
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.core.TestBackend
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobService

/**
 * The plain Application keeps the app's own start-up out of the tests, except where a test sets
 * HostApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeJobServiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /**
     * onStartJob returning true means the work goes on asynchronously. ShadowJobService's finished
     * flag is polled every 50 ms for up to 30 s.
     */
    private fun runJob() {
        val service = Robolectric.setupService(HomeJobService::class.java)
        val params = JobParameters(null, null, 1234, PersistableBundle(), Bundle(), null, 0,
            false, false, false, null, null, null)
        assertTrue(service.onStartJob(params))
        val shadow = Shadow.extract<ShadowJobService>(service)
        val deadline = System.currentTimeMillis() + 30_000
        while (!shadow.isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("job finished", shadow.isJobFinished)
    }

    /**
     * generateSequence stops at the first null, which happens when the cursor runs out. use closes
     * the cursor.
     */
    private fun programs(): List<Pair<Long, String>> =
        resolver.query(TvContract.PreviewPrograms.CONTENT_URI, arrayOf("_id", "intent_uri"), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList()
        }

    @Test
    fun jobWritesHomeItemsToLauncherAndReplacesThemOnNextRun() {
        // as the Application sets them up: clients, sign-in, the preferences where the job keeps the ids it wrote
        val server = onboardingBackend()
        runBlocking { ChannelEpgService.init(listOf(ServicePlanProvider())) }
        Robolectric.setupContentProvider(LauncherTvProvider::class.java, TvContract.AUTHORITY)

        runJob()
        val first = programs()
        // One preview programme is expected for each right channel that has a programme on now.
        val live = server.state.rightChannels().mapNotNull { server.state.onNow(it) }
        assertEquals(live.size, first.size)
        // Every link must be a live link carrying CHANNEL_NUMBER_KEY.
        assertTrue(first.toString(), first.all { it.second.startsWith("oqee://live?CHANNEL_NUMBER_KEY=") })
        resolver.query(TvContract.Channels.CONTENT_URI, arrayOf("_id", "display_name"), null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_suggested_home), c.getString(1))
        }

        runJob()
        val second = programs()
        // Same links in the same order, but no id reused, so the second run replaced the rows
        // rather than keeping them.
        assertEquals(first.map { it.second }, second.map { it.second })
        assertTrue(second.none { p -> first.any { it.first == p.first } })
    }

    /**
     * Runs under HostApplication, so the player starts with the app's full onCreate.
     */
    @Test
    @Config(application = HostApplication::class)
    fun programmeLinkOpensItsChannelInTheLivePlayer() {
        val server = onboardingBackend()
        runBlocking { ChannelEpgService.init(listOf(ServicePlanProvider())) }
        Robolectric.setupContentProvider(LauncherTvProvider::class.java, TvContract.AUTHORITY)
        runJob()
        // the launcher opens a programme as a VIEW of its intent_uri
        val link = Uri.parse(programs().first().second)
        val intent = Intent(Intent.ACTION_VIEW, link)
        // Resolves the link with MATCH_DEFAULT_ONLY, as an implicit VIEW intent is resolved.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(LivePlayerActivity::class.java.name, target?.activityInfo?.name)
        // Finds the backend channel whose number matches the link's CHANNEL_NUMBER_KEY.
        val channel = server.state.channels.first { (it["number"] as Double).toInt().toString() == link.getQueryParameter("CHANNEL_NUMBER_KEY") }
        // Forcing OTT makes the player take the DASH source checked below. The finally block
        // clears it for later tests.
        SharedPrefService.writeForceOtt(true)
        val controller = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup()
        try {
            // The expected manifest URL is built from the channel's id.
            awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/playlist/v1/live/${channel["id"]}/1/live.mpd" }
        } finally {
            controller.pause().stop().destroy()
            SharedPrefService.writeForceOtt(false)
        }
    }
}
