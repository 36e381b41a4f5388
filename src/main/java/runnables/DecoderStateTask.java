package runnables;

import fr.evlevel.rashplayer.MediaDecoder;
import fr.evlevel.rashplayer.RashPlayer;

/**
 * Runs on the player's handler after a decoder changed state. Mode 0 is the video decoder, mode 1
 * the audio decoder. A stopped decoder that is still the player's own is let go, so a pending stop
 * can complete; the two DRM error states go to onDecoderError.
 */
public final class DecoderStateTask implements Runnable {
    public final RashPlayer player;
    public final MediaDecoder decoder;
    public final MediaDecoder.DecoderState state;
    public final Exception error;
    public final int mode;

    public DecoderStateTask(RashPlayer player, MediaDecoder decoder, MediaDecoder.DecoderState state, Exception error, int mode) {
        this.player = player;
        this.decoder = decoder;
        this.state = state;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void run() {
        RashPlayer p = this.player;
        synchronized (p) {
            switch (this.state) {
                case MEDIA_DECODER_STOPPED:
                    if (this.mode == 0 && this.decoder == p.videoDecoder) {
                        p.videoDecoder = null;
                    } else if (this.mode == 1 && this.decoder == p.audioDecoder) {
                        p.audioDecoder = null;
                        p.audioTrackOutput = null;
                        p.audioSynced = false;
                    } else {
                        return;
                    }
                    if (p.state == RashPlayer.PlayerState.PLAYER_STOPPING) {
                        p.checkStopCompleted();
                    }
                    return;

                case MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED:
                case MEDIA_DECODER_DRM_INTERNAL_ERROR:
                    p.onDecoderError(this.decoder, this.state, this.error);
                    return;

                case MEDIA_DECODER_ERROR:
                    p.logError(this.decoder.tag + " error: " + this.error);
                    return;

                default:
                    return;
            }
        }
    }
}
