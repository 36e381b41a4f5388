/*
 * Two tests of the RTSP stack. The first starts an RtspServer and points Analytics at it. It then
 * plays a channel's stream URL through RashPlayer, whose listener records the selected PIDs and
 * any error. It checks the SETUP, PLAY and TEARDOWN requests and the demuxed PIDs. The second
 * answers an RtspClient from a raw ServerSocket. waitFor pumps the main looper while it polls, so
 * callbacks posted there run.
 */
package fr.evlevel.rashplayer

import analytics.Analytics
import android.os.Looper
import app.drm.DrmSession2
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestBackend
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rtsp.RtspServer
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread

/** A channel's RTSP stream: the player sets up a session with the stand-in server and demuxes the PIDs it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RtspPlayerTest {
    @Test
    fun channelStreamSetsUpSessionAndDemuxerReportsServerPids() {
        // start() returns the server itself, which gives its url, port and the requests it
        // received.
        val rtsp = RtspServer().start()
        // TestBackend.server is read for its side effect, so the backend is up before getChannels
        // runs.
        TestBackend.server
        Analytics.rtspUrl = rtsp.url
        // the live template that the Application sets at start
        Analytics.liveRtspPair = "rtsp://tv.example/tv_pub/stream?namespace=1&service=<service_id>" to "<service_id>"
        try {
            // Only a channel with a rashId has a service for the SETUP URL.
            val channel = runBlocking { ServicePlanProvider().getChannels() }.first { it.rashId != null }
            // Written by listener callbacks and read by waitFor's condition.
            var videoPid = -1
            var audioPid = -1
            var error: RashPlayer.RashPlayerException? = null
            val player = RashPlayer(object : RashPlayer.PlayerListener {
                override fun log(msg: String) {}
                override fun onAudioTrackSelected(pid: Int) { audioPid = pid }
                override fun onPlaybackStarting() {}
                override fun onError(e: RashPlayer.RashPlayerException, teardown: Boolean) { error = e }
                override fun onAudioTracksChanged() {}
                override fun firstFrameDisplayed() {}
                override fun onSubtitleTracksChanged() {}
                override fun onStateChanged(state: RashPlayer.PlayerState) {}
                override fun onVideoTracksChanged() {}
                override fun onKeyRequest(keyRequest: DrmSession2.KeyRequestHolder) {}
                override fun onSubtitleTrackSelected(pid: Int) {}
                override fun onVideoTrackSelected(pid: Int) { videoPid = pid }
            }, RuntimeEnvironment.getApplication().cacheDir)

            player.play(channel.rashStreamUrl)
            // Stops waiting once both PIDs are known or an error is reported.
            waitFor { (videoPid > 0 && audioPid > 0) || error != null }

            assertNull(error)
            assertTrue(rtsp.requests.toString(), rtsp.requests[0].startsWith(
                "SETUP rtsp://127.0.0.1:${rtsp.port}/tv_pub/stream?namespace=1&service=${channel.rashId}"))
            assertTrue(rtsp.requests.toString(), rtsp.requests[1].startsWith("PLAY "))
            assertEquals(RashPlayer.PlayerState.PLAYER_PLAYING, player.state)
            assertEquals(RtspServer.PMT_PID, player.tsDemuxer.programPids.get(RtspServer.PROGRAM))
            assertEquals(RtspServer.VIDEO_PID, videoPid)
            assertEquals(RtspServer.AUDIO_PID, audioPid)
            assertEquals("fra", player.audioTracks.get(audioPid).stream.languageCode)

            player.stop()
            // TEARDOWN may be sent after stop() returns, so the test polls for it.
            waitFor { rtsp.requests.any { it.startsWith("TEARDOWN ") } }
            assertTrue(rtsp.requests.toString(), rtsp.requests.any { it.startsWith("TEARDOWN ") })
        } finally {
            // Runs even on failure, so a later test never sees this server's URL.
            rtsp.stop()
            Analytics.rtspUrl = null
        }
    }

    /** A reply whose empty body is announced with "Content-Length: 0" reaches its request's listener. */
    @Test
    fun replyWithZeroContentLengthReachesItsListener() {
        // Port 0 picks a free port, with a backlog of 1, on loopback only.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
                // Reads header lines until the blank line that ends them. Null at end of stream
                // also ends the loop.
                while (input.readLine()?.isNotEmpty() == true) {}
                // The reply's CSeq is 1, and Content-Length: 0 announces an empty body.
                socket.getOutputStream().write("RTSP/1.0 200 OK\r\nCSeq: 1\r\nContent-Length: 0\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
                // Holds the socket open until the client sends more or disconnects, so the reply
                // is read before the connection closes.
                input.readLine()
            }
        }
        val client = RtspClient("127.0.0.1", server.localPort, "/", null)
        var replied = -1
        try {
            client.connect()
            client.sendRequest("OPTIONS", null, null, object : RtspClient.ResponseListener {
                override fun onResponse(client: RtspClient, code: Int, headers: HashMap<String, String>?, body: String?) { replied = code }
                override fun onError(client: RtspClient, code: Int, headers: HashMap<String, String>?, body: String?, e: Exception?) {}
            })
            // The response listener may run on another thread, hence the polling.
            waitFor { replied != -1 }
            assertEquals(200, replied)
        } finally {
            client.disconnect()
            server.close()
        }
    }

    /**
     * Polls for up to 20 s, idling the main looper 50 ms per round. A timeout just returns,
     * leaving the assertions to report.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
