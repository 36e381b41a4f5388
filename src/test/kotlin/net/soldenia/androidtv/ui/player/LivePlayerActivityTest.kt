/*
 * Robolectric tests that open LivePlayerActivity on a channel number and follow the player
 * PlayerManager picks: DASH when force-OTT is set, RTSP through RashPlayerService against a local
 * RtspServer, and the TV input for a scanned TNT channel. They also cover the parental-code round
 * trip through PlayerCydaZaActivity and the error panel for an unreachable stream. The tests share
 * process-wide state: SharedPrefService flags, the Analytics URLs, TestBackend's recorded licences
 * and reports, and the player inside RashPlayerService. Each test restores what it changed in a
 * finally block.
 */
package net.soldenia.androidtv.ui.player

import analytics.Analytics
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import backend.BackendServer
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.forgetTntScan
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import android.os.Looper
import app.provider.tv.TntChannelEpgProvider
import app.tnt.RashPlayerService
import com.google.android.exoplayer2.Player
import device.TvInputStandIn
import fr.evlevel.rashplayer.RashPlayer
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestBackend
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.model.Promo
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.PlayerManager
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
import org.robolectric.android.controller.ActivityController
import rtsp.RtspServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** J15: a live channel from LivePlayerActivity.createIntent plays through the player that TvPlayerProvider picks; J24: a stream error shows the panel and is reported. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerActivityTest {
    /**
     * Touching TestBackend.started before the Application is created makes its lazy initializer
     * start the server and publish the backend.url property the Application reads.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    @Before
    fun deviceTypeChecked() {
        // the device's type check has run once (RashPlayerService waits for it on a worker thread, which can't start a second session)
        SharedPrefService.writeAndroidTvDeviceType("TV")
    }

    /**
     * Polls done, advancing the main looper 50 ms and sleeping 10 ms of real time per pass; at the
     * deadline it returns quietly, so each caller asserts the condition again afterwards.
     */
    private fun waitFor(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Builds the activity from createIntent for the given channel number with false as its flag
     * and runs setup, leaving it resumed; callers pause, stop and destroy the returned controller.
     */
    private fun play(number: Int) = Robolectric.buildActivity(LivePlayerActivity::class.java,
        LivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), number, false)).setup()

    @Test
    fun aPromoOpensTheChannelUntilTheEndOfItsLastDay() {
        // The promo starts and ends on today's date with hours 00:00:00 to 23:59:59, so it counts
        // as current at any time the test runs that day and currentTokenPromo yields its token t1.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(Date())
        assertEquals("t1", PromosData(listOf(Promo("t1", today, today, "00:00:00", "23:59:59"))).currentTokenPromo)
    }

    @Test
    fun dashChannelLoadsManifestFromStandInAndGetsReady() {
        // OTT forced (developer setting): the channel plays its DASH stream
        SharedPrefService.writeForceOtt(true)
        val controller = play(1)
        try {
            waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY }
            assertEquals(IDashPlayer.TAG, PlayerManager.PLAYER_TAG)
            // Channel 1 is service 101 in the backend's line-up, the same id the RTSP test expects
            // in its SETUP URL; channels 2 and 3 appear below as 102 and 103.
            assertEquals("${TestBackend.started.url}/playlist/v1/live/101/1/live.mpd", PlayerManager.currentDashSourceUrl)
            assertEquals(Player.STATE_READY, IDashPlayer.player!!.playbackState)
            // the stand-in's live manifest: the player joins its window at the live edge
            assertTrue(IDashPlayer.player!!.isCurrentMediaItemLive)
            assertTrue(PlayerManager.isLive())
        } finally {
            // Force-OTT is cleared after teardown so later tests in the same process see the
            // default path.
            controller.pause().stop().destroy()
            SharedPrefService.writeForceOtt(false)
        }
    }

    @Test
    fun leavingWhileTheChannelBannerShowsLeavesTheAppRunning() {
        SharedPrefService.writeForceOtt(true)
        val controller = play(1)
        try {
            val banner = controller.get().findViewById<View>(R.id.playerChannelInformations)!!
            waitFor { banner.findViewById<TextView>(R.id.playerTitle)!!.text.isNotEmpty() }
            assertTrue(banner.findViewById<TextView>(R.id.playerTitle)!!.text.isNotEmpty())
        } finally {
            controller.pause().stop().destroy()
            SharedPrefService.writeForceOtt(false)
        }
        // the banner would have hidden itself 3 s after it showed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    @Test
    fun rtspChannelSetsUpSessionAndDemuxesServerPids() {
        val rtsp = RtspServer().start()
        Analytics.rtspUrl = rtsp.url
        val controller = play(1)
        // The RashPlayer is read by reflection from RashPlayerService's private rashPlayer field
        // to inspect its tracks, demuxer and state.
        val rash = RashPlayerService::class.java.getDeclaredField("rashPlayer").apply { isAccessible = true }.get(RashPlayerService) as RashPlayer
        try {
            // Waits until the demuxer has found at least one audio and one video track and the
            // service lists an audio language.
            waitFor { rash.audioTracks.size() > 0 && rash.videoTracks.size() > 0 && RashPlayerService.getAudios().first.isNotEmpty() }
            assertEquals(RashPlayerService.TAG, PlayerManager.PLAYER_TAG)
            // The request list is the failure message; the first request must be SETUP for
            // namespace 1, service 101 and flavour auto on the server's port, and the second PLAY.
            assertTrue(rtsp.requests.toString(), rtsp.requests[0].startsWith("SETUP rtsp://127.0.0.1:${rtsp.port}/tv_pub/stream?namespace=1&service=101&flavour=auto"))
            assertTrue(rtsp.requests.toString(), rtsp.requests[1].startsWith("PLAY "))
            // The program's PMT PID and the first video and audio PIDs must be the ones RtspServer
            // sends, with fra as the only audio language.
            assertEquals(RtspServer.PMT_PID, rash.tsDemuxer.programPids.get(RtspServer.PROGRAM))
            assertEquals(RtspServer.VIDEO_PID, rash.videoTracks.keyAt(0))
            assertEquals(RtspServer.AUDIO_PID, rash.audioTracks.keyAt(0))
            assertEquals(listOf("fra"), RashPlayerService.getAudios().first)
        } finally {
            controller.pause().stop().destroy()
            // the session ends (TEARDOWN) before the next test plays
            waitFor { rtsp.requests.any { it.startsWith("TEARDOWN ") } && rash.state == RashPlayer.PlayerState.PLAYER_IDLE }
            rtsp.stop()
            Analytics.rtspUrl = null
        }
    }

    /** Plays [number] from the RTSP stand-in until the stand-in's licence server asks for the parental code; returns the code screen. */
    private fun askedForCode(rtsp: RtspServer, number: Int): Pair<ActivityController<LivePlayerActivity>, PlayerCydaZaActivity> {
        Analytics.rtspUrl = rtsp.url
        // Clearing the recorded licences makes later checks see only requests made after this
        // call.
        TestBackend.started.rashLicences.clear()
        val controller = play(number)
        val activity = controller.get()
        // The code screen is started for a result; the wait peeks without taking it, and its
        // intent then builds the PlayerCydaZaActivity the test drives.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PlayerCydaZaActivity::class.java.name, asked.intent.component!!.className)
        return controller to Robolectric.buildActivity(PlayerCydaZaActivity::class.java, asked.intent).setup().get()
    }

    @Test
    fun protectedChannelAsksForTheCodeAndPlaysWithTheToken() {
        val rtsp = RtspServer().start()
        // channel 3 is marked parental in the stand-in's line-up
        val (controller, code) = askedForCode(rtsp, 3)
        val activity = controller.get()
        try {
            assertTrue(TestBackend.started.rashLicences.none { it == "103" })
            code.findViewById<NumericCodeView>(R.id.parental_code).setText("0000")
            code.findViewById<Button>(R.id.parental_code_validate).performClick()
            waitFor { code.isFinishing }
            val token = shadowOf(code).resultIntent.getStringExtra(PlayerCydaZaActivity.TOKEN_CAT_5_KEY)!!
            // receiveResult hands the code screen's result code and intent to the live activity's
            // onActivityResult, since the two activities are built separately and nothing else
            // links them.
            shadowOf(activity).receiveResult(code.intent, shadowOf(code).resultCode, shadowOf(code).resultIntent)
            waitFor { TestBackend.started.rashLicences.any { it == "103" } }
            assertTrue(TestBackend.started.rashLicences.toString(), TestBackend.started.rashLicences.any { it == "103" })
            // The token returned under TOKEN_CAT_5_KEY is the one RashPlayerService now holds, and
            // the activity stays on channel 3.
            assertEquals(token, RashPlayerService.getToken5())
            assertEquals(3, activity.channelNumber)
        } finally {
            stopRtsp(controller, rtsp)
        }
    }

    @Test
    fun channelKeyOnTheCodeScreenZaps() {
        val rtsp = RtspServer().start()
        val (controller, code) = askedForCode(rtsp, 3)
        val activity = controller.get()
        try {
            waitFor { activity.findViewById<PlayerEpg>(R.id.playerEpg).programs.isNotEmpty() }
            // Channel down on the code screen finishes it at once; once its result is passed back,
            // the live activity moves from channel 3 to 2, asks for a licence for 102 and sends a
            // SETUP with service=102.
            code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN))
            assertTrue(code.isFinishing)
            shadowOf(activity).receiveResult(code.intent, shadowOf(code).resultCode, shadowOf(code).resultIntent)
            assertEquals(2, activity.channelNumber)
            waitFor { TestBackend.started.rashLicences.any { it == "102" } }
            assertTrue(rtsp.requests.toString(), rtsp.requests.any { it.startsWith("SETUP ") && "service=102" in it })
        } finally {
            stopRtsp(controller, rtsp)
        }
    }

    private fun stopRtsp(controller: ActivityController<LivePlayerActivity>, rtsp: RtspServer) {
        // The player is read before teardown; the wait then needs both TEARDOWN at the server and
        // PLAYER_IDLE before the server stops, because the next test reads the same RashPlayer.
        val rash = RashPlayerService::class.java.getDeclaredField("rashPlayer").apply { isAccessible = true }.get(RashPlayerService) as RashPlayer
        controller.pause().stop().destroy()
        waitFor { rtsp.requests.any { it.startsWith("TEARDOWN ") } && rash.state == RashPlayer.PlayerState.PLAYER_IDLE }
        rtsp.stop()
        Analytics.rtspUrl = null
    }

    @Test
    fun unreachableDashStreamShowsTheErrorPanel() {
        SharedPrefService.writeForceOtt(true)
        // the error reporter takes its address once, as the network monitor first sets its connection type
        PlayerErrorReporterService.connectionType = "ethernet"
        // the channel's stream server stops answering (the API stays up)
        val dead = BackendServer().start().also { it.stop() }
        Analytics.backendUrl = dead.url
        val controller = play(1)
        try {
            val panel = controller.get().findViewById<PlayerErrorView>(R.id.playerErrorPanel)!!
            // the player's own retries of the manifest come first
            waitFor(60_000) { panel.visibility == View.VISIBLE }
            // on this IPv4-only stand-in the connectivity check finds no IPv6
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.player_error_no_ipv6_connectivity),
                panel.findViewById<TextView>(R.id.description)!!.text.toString())
            waitFor { TestBackend.started.reports.any { it.first == "report_error" } }
            // TestBackend records each report as a name and a map of fields; the first
            // report_error must name the dash player.
            assertEquals("dash", TestBackend.started.reports.first { it.first == "report_error" }.second["player"])
        } finally {
            controller.pause().stop().destroy()
            Analytics.backendUrl = TestBackend.started.url
            SharedPrefService.writeForceOtt(false)
        }
    }

    @Test
    fun tntChannelTunesTheInput() {
        TvInputStandIn.install(TvInputStandIn.Channel(rowId = 7, number = "1", name = "Une TNT"))
        // the TNT scan (onboarding, settings) reads the input's channels
        runBlocking { TntChannelEpgProvider.fetch(RuntimeEnvironment.getApplication()) }
        val controller = play(1)
        try {
            waitFor { TvInputStandIn.tuned.isNotEmpty() }
            // PLAYER_TAG TNT shows that, with the scan's mapping in place, channel 1 went to the
            // TV input.
            assertEquals("TNT", PlayerManager.PLAYER_TAG)
            assertEquals(listOf(Uri.parse("content://android.media.tv/channel/7")), TvInputStandIn.tuned)
        } finally {
            controller.pause().stop().destroy()
            // the scan's mapping lives in the provider object: forget it for the next tests
            forgetTntScan()
        }
    }
}
