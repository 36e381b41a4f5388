/*
 * Runs one of two deferred jobs chosen by mode. In mode 0 it reacts to a TCP stream server
 * closing. It only acts when that server is still the player's receiver: it clears the receiver,
 * then either reports an unexpected close or helps finish a stop already under way. In mode 1 it
 * builds a codec for a new format on an idle decoder, with a DRM session's crypto when one is
 * given, and leaves the decoder RUNNING or in ERROR. The three object fields are cast according to
 * the mode, so the constructor's arguments must match the mode or run throws ClassCastException.
 */
package media.callbacks;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCryptoException;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import app.drm.DrmSession2;

import fr.evlevel.rashplayer.MediaDecoder;
import fr.evlevel.rashplayer.RashPlayer;
import fr.evlevel.rashplayer.TcpStreamServer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * A single Runnable whose mode picks the work: 0 handles server close, 1 creates a decoder for a
 * format; any other value does nothing. The meaning of the three objects depends
 * on the mode.
 */
public final class CallbackTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TcpStreamServer streamServer = (TcpStreamServer) this.first;
                TcpStreamServer.ServerListener listener = (TcpStreamServer.ServerListener) this.second;
                Exception e = (Exception) this.third;
                // The listener must be a RashPlayerServerListener; its player field links this
                // server back to the player that owns it.
                RashPlayer.RashPlayerServerListener rashPlayerServerListener = (RashPlayer.RashPlayerServerListener) listener;
                Log.i(rashPlayerServerListener.player.tag, "FbxAvpTcp onServerClosed");
                RashPlayer rashPlayer = rashPlayerServerListener.player;
                // A close from a server that is no longer the player's receiver is ignored.
                if (streamServer == rashPlayer.avpReceiver) {
                    rashPlayer.avpReceiver = null;
                    // While stopping, the close is expected and only lets checkStopCompleted see
                    // the cleared receiver; in any other state error 25 is posted with the close
                    // exception as cause.
                    if (rashPlayer.state != RashPlayer.PlayerState.PLAYER_STOPPING) {
                        rashPlayer.postError(new RashPlayer.RashPlayerException(
                                "Unexpected FbxAvp close", e, 25), true);
                        return;
                    }
                    rashPlayer.checkStopCompleted();
                    return;
                }
                return;
            case 1:
                MediaDecoder mediaDecoder = (MediaDecoder) this.first;
                MediaFormat mediaFormat = (MediaFormat) this.second;
                DrmSession2 drmSession = (DrmSession2) this.third;
                // The decoder's lock is held for the whole setup, so the state check, codec
                // creation and state change do not interleave with other code synchronized on the
                // decoder.
                synchronized (mediaDecoder) {
                    // Only an idle decoder is set up; a format arriving in any other state is
                    // logged and dropped.
                    if (mediaDecoder.state != MediaDecoder.DecoderState.MEDIA_DECODER_IDLE) {
                        mediaDecoder.logError(mediaDecoder.tag, "does not handle format change", null);
                        return;
                    }
                    // Crypto is created before any codec lookup, because the device-specific
                    // search below passes it to getAvailableDecoders.
                    if (drmSession != null) {
                        try {
                            mediaDecoder.crypto = drmSession.createMediaCrypto();
                        } catch (MediaCryptoException | IllegalStateException e2) {
                            mediaDecoder.logError(mediaDecoder.tag, "failed to get media crypto: ", e2);
                            // On crypto failure any codec already held is stopped, released and
                            // nulled, so the ERROR state is entered without a live codec.
                            MediaCodec mediaCodec = mediaDecoder.codec;
                            if (mediaCodec != null) {
                                mediaCodec.stop();
                                mediaDecoder.codec.release();
                                mediaDecoder.codec = null;
                            }
                            mediaDecoder.setState(MediaDecoder.DecoderState.MEDIA_DECODER_ERROR, e2);
                            return;
                        }
                    }
                    // On this one device name the decoders that match the format and crypto are
                    // tried by name in list order, and the first one that creates is kept.
                    if ("fbx8am".equals(Build.DEVICE)) {
                        List<MediaCodecInfo> decoders = mediaDecoder.getAvailableDecoders(mediaFormat, mediaDecoder.crypto);
                        if (decoders.isEmpty()) {
                            mediaDecoder.logError(mediaDecoder.tag, "failed to find a matching decoder for " + mediaFormat, null);
                            mediaDecoder.setState(MediaDecoder.DecoderState.MEDIA_DECODER_ERROR, null);
                            return;
                        }
                        Iterator<MediaCodecInfo> it = decoders.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else {
                                String codecName = it.next().getName();
                                try {
                                    mediaDecoder.codec = MediaCodec.createByCodecName(codecName);
                                    mediaDecoder.logInfo(mediaDecoder.tag, "using codec " + codecName);
                                    break;
                                } catch (Exception e3) {
                                    // A failed creation is logged and the next candidate is tried;
                                    // if every one fails, the null check below catches the missing
                                    // codec.
                                    mediaDecoder.logError(mediaDecoder.tag, "failed to create decoder " + codecName, e3);
                                }
                            }
                        }
                    } else {
                        try {
                            // On other devices the platform picks a decoder from the format's MIME
                            // type.
                            mediaDecoder.codec = MediaCodec.createDecoderByType(mediaFormat.getString("mime"));
                        } catch (IOException e4) {
                            mediaDecoder.logError(mediaDecoder.tag, "failed to create video decoder", null);
                            mediaDecoder.setState(MediaDecoder.DecoderState.MEDIA_DECODER_ERROR, e4);
                            return;
                        }
                    }
                    if (mediaDecoder.codec == null) {
                        mediaDecoder.logError(mediaDecoder.tag, "failed to create decoder. Aborting", null);
                        mediaDecoder.setState(MediaDecoder.DecoderState.MEDIA_DECODER_ERROR, null);
                    } else {
                        // onFormatChanged runs before the RUNNING state is set.
                        mediaDecoder.onFormatChanged(mediaFormat);
                        mediaDecoder.setState(MediaDecoder.DecoderState.MEDIA_DECODER_RUNNING, null);
                    }
                    return;
                }
            default:
                return;
        }
    }

    public CallbackTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
