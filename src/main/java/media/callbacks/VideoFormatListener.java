/*
 * Turns video parameters reported by a NAL parser into a MediaFormat and hands it, with the
 * player's DRM object, to the player's video decoder.
 */
package media.callbacks;

import android.media.MediaFormat;
import android.util.Log;

import fr.evlevel.rashplayer.MediaDecoder;
import fr.evlevel.rashplayer.RashPlayer;

import java.nio.ByteBuffer;

import mpegts.NalParser;

public class VideoFormatListener implements NalParser.VideoSink {
    public final RashPlayer player;
    public boolean firstFormat;

    public VideoFormatListener(RashPlayer rashPlayer) {
        this.player = rashPlayer;
        firstFormat = true;
    }

    @Override
    public void onVideoFormat(String mime, int width, int height, ByteBuffer csd0, ByteBuffer csd1, int sar_w, int sar_h) {
        Log.i("TIMING", "AV Video format available");
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        format.setByteBuffer("csd-0", csd0);
        // csd-0 is always set; csd-1 is set only when the parser supplied one.
        if (csd1 != null) {
            format.setByteBuffer("csd-1", csd1);
        }
        format.setInteger("sar-width", sar_w);
        format.setInteger("sar-height", sar_h);
        Log.i(player.tag, "video format: " + format);
        // With no video decoder present, the format is only logged and is then dropped.
        MediaDecoder mediaDecoder = player.videoDecoder;
        if (mediaDecoder != null) {
            mediaDecoder.setFormat(format, player.drm);
        }
    }
}
