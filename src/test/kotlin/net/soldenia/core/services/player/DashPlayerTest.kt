/*
 * Runs IDashPlayer end to end against its own BackendServer, not the one in TestBackend, so no app
 * clients or login take part. The player is initialised and given a video view and a VOD DASH
 * source from that server. It is then polled on the Robolectric main looper until it reports ready
 * or an error.
 */
package net.soldenia.core.services.player

import android.os.Looper
import backend.BackendServer
import com.google.android.exoplayer2.Player
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.VodStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.StreamQuality
import player.events.PlayerListener
import java.time.Duration

/** The DASH player loads a manifest from the stand-in server and gets ready (no decoder under Robolectric). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashPlayerTest {
    @Test
    fun dashManifestFromStandInServerReachesReady() {
        val server = BackendServer().start()
        try {
            val context = RuntimeEnvironment.getApplication()
            var ready = false
            var error: PlayerError? = null
            IDashPlayer.initIfNeeded(context, false, StreamQuality.AUTO)
            IDashPlayer.setPlayerView(IDashPlayer.createVideoView(context, false))
            IDashPlayer.updateSource("${server.url}/media/trailer/1/manifest.mpd", Format.VOD, null, VodStreamType.DASH, null)
            IDashPlayer.play(object : PlayerListener() {
                override fun onReady() { ready = true }
                override fun onError(e: PlayerError) { error = e }
            })
            // Robolectric's main looper only runs what is posted to it when idled, so it is idled
            // in 50 ms steps to let onReady or onError fire, for at most 20 seconds.
            val end = System.currentTimeMillis() + 20_000
            while (!ready && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            assertNull(error)
            assertTrue(ready)
            val player = IDashPlayer.player!!
            assertEquals(Player.STATE_READY, player.playbackState)
            // The manifest's mediaPresentationDuration (PT60S) came through.
            assertEquals(60_000L, player.duration)
            println("DashPlayerTest: state=${player.playbackState} duration=${player.duration} videoTracks=${player.currentTracks.groups.map { it.mediaTrackGroup.getFormat(0).sampleMimeType to it.isSelected }}")
        } finally {
            // The player is read from IDashPlayer and outlives this method, so it is released in
            // finally along with the server, even when an assertion fails.
            IDashPlayer.stopAndRelease()
            server.stop()
        }
    }
}
