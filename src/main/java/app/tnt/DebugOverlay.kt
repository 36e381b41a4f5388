/*
 * Builds a text snapshot of an attached RashPlayer for on-screen debugging: the current video,
 * audio and subtitle tracks, then decoder, receiver, output and demuxer figures copied into a
 * shared PlayerStats whose text form is appended. Player fields are read under the player's own
 * lock. The demuxer bitrate lookups run after that lock is released, using pids captured inside
 * it.
 */
package app.tnt

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import media.buffer.ByteBufferAllocator
import fr.evlevel.rashplayer.RashPlayer
import metrics.PlayerStats
import overlay.BaseOverlay

class DebugOverlay : BaseOverlay() {
    val handler = Handler(Looper.getMainLooper())
    val stats = PlayerStats()
    var player: RashPlayer? = null
    var refreshTask: Runnable? = null

    fun updateStats() {
        // Does nothing while no player is attached.
        val rashPlayer = player ?: return
        val videoTrack = synchronized(rashPlayer) { rashPlayer.videoTrack }
        val audioTrack = synchronized(rashPlayer) { rashPlayer.audioTrack }
        val subtitleTrack = synchronized(rashPlayer) { rashPlayer.subtitleTrack }

        val stringBuilder = StringBuilder()
        stringBuilder.append("RASH player\n")
        stringBuilder.append("VID: ").append(videoTrack).append("\n")
        stringBuilder.append("AUD: ").append(audioTrack).append("\n")
        stringBuilder.append("SUB: ").append(subtitleTrack).append("\n")

        val stats = this.stats
        stats.allocatedBytes = ByteBufferAllocator.INSTANCE.getTotalAllocated()

        // -1 marks a missing track; the pids are copied out so the demuxer is queried outside the
        // lock.
        var audioPid = -1
        var videoPid = -1
        synchronized(rashPlayer) {
            val videoDecoder = rashPlayer.videoDecoder
            if (videoDecoder != null) {
                stats.videoWrittenCount = videoDecoder.writtenCount
                stats.videoRenderedCount = videoDecoder.renderedCount
                stats.videoBufferedDuration = videoDecoder.bufferedDuration
            } else {
                // -1 in a stats field means the decoder or receiver was absent at this refresh.
                stats.videoWrittenCount = -1
                stats.videoRenderedCount = -1
                stats.videoBufferedDuration = -1L
            }
            val audioDecoder = rashPlayer.audioDecoder
            if (audioDecoder != null) {
                stats.audioBufferedDuration = audioDecoder.bufferedDuration
            } else {
                stats.audioBufferedDuration = -1L
            }
            val avReceiver = rashPlayer.avpReceiver
            if (avReceiver != null) {
                stats.receiverErrorCount = avReceiver.errorCount
            } else {
                stats.receiverErrorCount = -1
            }
            stats.audioDelay = rashPlayer.audioDelay

            val audioOut = rashPlayer.audioTrackOutput
            if (audioOut != null) {
                // An IllegalStateException from the output counts as 0 underruns, the same as
                // having no output.
                stats.audioUnderrunCount = try { audioOut.getUnderrunCount() } catch (e: IllegalStateException) { 0 }
            } else {
                stats.audioUnderrunCount = 0
            }
            audioPid = rashPlayer.audioTrack?.let { it.stream.pid } ?: -1
            videoPid = rashPlayer.videoTrack?.let { it.stream.pid } ?: -1
        }

        // Only a positive pid is looked up, so both the -1 sentinel and pid 0 give a bitrate of 0.
        if (audioPid > 0) {
            stats.audioBitrate = rashPlayer.tsDemuxer.getStream(audioPid).bitrate
        } else {
            stats.audioBitrate = 0
        }
        if (videoPid > 0) {
            stats.videoBitrate = rashPlayer.tsDemuxer.getStream(videoPid).bitrate
        } else {
            stats.videoBitrate = 0
        }
        val avReceiver = rashPlayer.avpReceiver
        // With no receiver the rate is not reset, so the value from the previous refresh stays in
        // stats.
        if (avReceiver != null) {
            stats.streamRateMbps = avReceiver.streamRateMbps
        }

        // The stats dump ends the text, which is trimmed before display; nothing is shown when
        // side is null.
        stringBuilder.append(stats.toString())
        (side as TextView?)?.text = stringBuilder.toString().trim()
    }
}
