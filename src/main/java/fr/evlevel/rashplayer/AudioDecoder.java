/*
 * Decodes audio through an asynchronous MediaCodec and plays the PCM it outputs on an AudioTrack,
 * which is built when the codec first reports a raw output format. onFormatChanged must install
 * the callback and configure the codec before anything else. enqueueSample starts the codec only
 * once 750 ms of audio is buffered. A discontinuity is handled in two halves: the input callback
 * queues the sample with the end-of-stream flag and blocks further input, and the output callback,
 * on seeing that flag, flushes the track and the codec, restarts the codec and unblocks input. The
 * flags, the track and the started state are shared between codec callbacks and callers under the
 * decoder's own monitor. Events go to the listener, which the code casts to
 * RashPlayer.AudioDecoderCallbacks.
 */
package fr.evlevel.rashplayer;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

import media.buffer.RawBuffer;
import runnables.DecoderStateTask;

public class AudioDecoder extends MediaDecoder {
    /**
     * Created once in onOutputFormatChanged and released and nulled in stop; while it is null,
     * decoded output is dropped.
     */
    public AudioTrack audioTrack;
    /**
     * Must be a RashPlayer.AudioDecoderCallbacks or null, because the format-change, state and log
     * paths cast it to that type.
     */
    public AudioDecoderListener listener2;
    /**
     * Set only after codec.start succeeds in enqueueSample, and cleared in stop and
     * onFormatChanged; hasOutput reports false until it is set.
     */
    public boolean playbackStarted;
    public boolean awaitingFirstSecureBuffer = true;
    /**
     * Set again after each flush, so onFirstBuffer fires once per flush with the new first
     * timestamp.
     */
    public boolean awaitingFirstOutputBuffer = true;
    public final MediaCodec.Callback codecCallback = new MediaCodec.Callback() {
        @Override // android.media.MediaCodec.Callback
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            synchronized (AudioDecoder.this) {
                // While a flush is pending, the input slot is left unfilled and no sample is
                // taken, so queued samples wait until the end-of-stream output unblocks input.
                if (AudioDecoder.this.inputBlocked) {
                    AudioDecoder.this.logWarning("AudioDecoder", "drop audio buffer while pending flush");
                    return;
                }
            }
            // Taken outside the lock; a null sample means nothing is queued for this slot.
            RawBuffer sample = AudioDecoder.this.takeInputSample();
            if (sample == null) {
                return;
            }
            boolean discontinuity = false;
            synchronized (AudioDecoder.this) {
                // A closed sample, or a drain request, turns this sample into a discontinuity;
                // draining is cleared here, so one request forces a single flush.
                if (sample.closed || AudioDecoder.this.draining) {
                    if (AudioDecoder.this.draining) {
                        AudioDecoder.this.logWarning("AudioDecoder", "force audio flush");
                        AudioDecoder.this.draining = false;
                    } else {
                        AudioDecoder.this.logWarning("AudioDecoder", "discontinuity: flush audio player");
                    }
                    discontinuity = true;
                    // Blocks input until onOutputBufferAvailable sees the end-of-stream flag come
                    // back.
                    AudioDecoder.this.inputBlocked = true;
                }
            }
            // flag 4 marks end of stream so the codec output gets flushed
            AudioDecoder.this.queueSample(sample, index, discontinuity ? 4 : 0);
            synchronized (AudioDecoder.this) {
                // Only logs timing, once per decoder.
                if (AudioDecoder.this.awaitingFirstSecureBuffer) {
                    Log.i("TIMING", "AV Audio queue first secure buffer");
                    AudioDecoder.this.awaitingFirstSecureBuffer = false;
                }
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            ByteBuffer buffer;
            try {
                // The codec may already be stopped or flushed when this callback runs, so the
                // exception is logged and the buffer skipped.
                buffer = codec.getOutputBuffer(index);
            } catch (IllegalStateException e) {
                AudioDecoder.this.logError("AudioDecoder", "IllegalStateException on getOutputBuffer: ", e);
                return;
            }
            if (buffer == null) {
                return;
            }
            synchronized (AudioDecoder.this) {
                // Outside the running state, the output is discarded without writing it or
                // releasing it.
                if (AudioDecoder.this.getState() != MediaDecoder.DecoderState.MEDIA_DECODER_RUNNING) {
                    AudioDecoder.this.logWarning("AudioDecoder", "ignore onOutputBufferAvailable when stopped");
                    return;
                }
                if (info.flags != 0) {
                    AudioDecoder.this.logWarning("AudioDecoder", "flags: " + info.flags);
                    // The end-of-stream flag only appears on output as the echo of a discontinuity
                    // queued on input, so here the flush completes.
                    if ((info.flags & 4) != 0) {
                        AudioDecoder.this.logWarning("AudioDecoder", "flushed audio stream");
                        AudioDecoder.this.inputBlocked = false;
                        if (AudioDecoder.this.audioTrack != null) {
                            // Pausing and flushing the track discards audio written before the
                            // discontinuity.
                            AudioDecoder.this.audioTrack.pause();
                            AudioDecoder.this.audioTrack.flush();
                        }
                        try {
                            codec.flush();
                        } catch (IllegalStateException e) {
                            AudioDecoder.this.logError("AudioDecoder", "IllegalStateException on codec flush: ", e);
                        }
                        // In callback mode the codec stays idle after flush until it is started
                        // again, so start runs even if the flush threw.
                        codec.start();
                        AudioDecoder.this.awaitingFirstOutputBuffer = true;
                        if (AudioDecoder.this.listener2 != null) {
                            AudioDecoder.this.listener2.onFlush(AudioDecoder.this);
                        }
                        // Returns without writing or releasing this buffer.
                        return;
                    }
                }
                // Write mode 0 is blocking, so this waits for room in the track while holding the
                // decoder lock. It is skipped when onOutputFormatChanged created no track.
                if (AudioDecoder.this.audioTrack != null) {
                    AudioDecoder.this.audioTrack.write(buffer, info.size, 0);
                }
                if (AudioDecoder.this.awaitingFirstOutputBuffer) {
                    Log.i("TIMING", "AV Audio got first output buffer");
                    // Reports the presentation time of the first decoded buffer, in microseconds,
                    // after playback start or a flush.
                    if (AudioDecoder.this.listener2 != null) {
                        AudioDecoder.this.listener2.onFirstBuffer(AudioDecoder.this, info.presentationTimeUs);
                    }
                    AudioDecoder.this.awaitingFirstOutputBuffer = false;
                }
            }
            try {
                // Done after leaving the lock; renderedCount grows only when the release succeeds.
                codec.releaseOutputBuffer(index, false);
                AudioDecoder.this.renderedCount++;
            } catch (IllegalStateException e) {
                AudioDecoder.this.logError("AudioDecoder", "IllegalStateException on releaseOutputBuffer: ", e);
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            AudioDecoder.this.logError("AudioDecoder", "onError: ", e);
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            AudioDecoder.this.logInfo("AudioDecoder", "onOutputFormatChanged: " + format);
            // Only PCM output is accepted; any other MIME type leaves the track unbuilt.
            if (!format.getString("mime").equals("audio/raw")) {
                AudioDecoder.this.logError("AudioDecoder", "unexpected audio output format: " + format, null);
                return;
            }
            int sampleRate = format.getInteger("sample-rate");
            int channelCount = format.getInteger("channel-count");
            boolean ok = true;
            // A channel count of 1 maps to mask 4 and a count of 2 to mask 12; any other count
            // gives 0, which is rejected.
            int channelMask = 12;
            if (channelCount != 1) {
                channelMask = channelCount != 2 ? 0 : 12;
            } else {
                channelMask = 4;
            }
            if (channelMask == 0) {
                AudioDecoder.this.logError("AudioDecoder", "unsupported channel count: " + channelCount, null);
            } else {
                AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask).setSampleRate(sampleRate).build();
                // An existing track means the format changed mid-stream, which is not supported,
                // so ok is cleared and the failure logged.
                if (AudioDecoder.this.audioTrack != null) {
                    AudioDecoder.this.logError("AudioDecoder", "don't support audio format change", null);
                    ok = false;
                } else {
                    int minBufferSize = AudioTrack.getMinBufferSize(audioFormat.getSampleRate(), audioFormat.getChannelMask(), audioFormat.getEncoding());
                    Log.v("AudioDecoder", "minBufferSize: " + minBufferSize);
                    // The track buffer is the larger of four times the platform minimum and 200 ms
                    // of audio; at 48000 Hz stereo with a 4-byte frame, 200 ms is 9600 frames
                    // times 4, which is 38400 bytes.
                    int multipliedBufferSize = minBufferSize * 4;
                    int frameSize = AudioDecoder.this.getFrameSize(audioFormat);
                    Log.v("AudioDecoder", "multipliedBufferSize: " + multipliedBufferSize);
                    // at least 200 ms of audio
                    int minAppBufferSize = ((int) (audioFormat.getSampleRate() * 200000L / 1000000L)) * frameSize;
                    Log.v("AudioDecoder", "minAppBufferSize: " + minAppBufferSize);
                    if (multipliedBufferSize < minAppBufferSize) {
                        multipliedBufferSize = minAppBufferSize;
                    }
                    // Duration in milliseconds is bytes times 1000, divided by the frame size and
                    // then the rate; 38400 bytes at 4 bytes and 48000 Hz gives 200 ms.
                    Log.i("AudioDecoder", "bufferSize: " + multipliedBufferSize + " duration: "
                            + multipliedBufferSize * 1000 / AudioDecoder.this.getFrameSize(audioFormat) / audioFormat.getSampleRate()
                            + " ms");
                    AudioTrack track = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(3).build()).setTransferMode(1).setAudioFormat(audioFormat).setBufferSizeInBytes(multipliedBufferSize).build();
                    // Stored on the decoder before the player is told of it, so stop releases it
                    // even if the player ignores it.
                    AudioDecoder.this.audioTrack = track;
                    if (AudioDecoder.this.listener2 != null) {
                        RashPlayer.AudioDecoderCallbacks callbacks = (RashPlayer.AudioDecoderCallbacks) AudioDecoder.this.listener2;
                        Log.i(callbacks.player.tag, "onAudioTrackAvailable");
                        // Locks the player, not the decoder, while reading and setting the
                        // player's audio fields.
                        synchronized (callbacks.player) {
                            RashPlayer player = callbacks.player;
                            // A decoder the player has already replaced keeps its track, but does
                            // not hand it over or attach the position listener.
                            if (AudioDecoder.this != player.audioDecoder) {
                                Log.w(player.tag, "ignore unexpected audio decoder: " + AudioDecoder.this);
                            } else {
                                Log.i(player.tag, "onAudioTrackAvailable " + track);
                                player.audioTrackOutput = track;
                                track.setPlaybackPositionUpdateListener(player.audioTrackListener);
                            }
                        }
                    }
                }
                if (!ok) {
                    AudioDecoder.this.logError("AudioDecoder", "failed to instantiate audio track player", null);
                }
            }
        }
    };

    public interface AudioDecoderListener {
        void onFirstBuffer(AudioDecoder decoder, long pcr);
        void onFlush(AudioDecoder decoder);
    }

    public AudioDecoder(AudioDecoderListener listener) {
        this.audioTrack = null;
        this.playbackStarted = false;
        listener2 = listener;
        // State changes are posted to the player's handler as a DecoderStateTask, so the player
        // handles them on its own thread; log lines go straight to the player listener.
        init("AudioDecoder", "audio-decoder-thread", new MediaDecoder.DecoderListener() {
            @Override // fr.evlevel.rashplayer.MediaDecoder.DecoderListener
            public void onStateChanged(MediaDecoder decoder, MediaDecoder.DecoderState state, Exception ex) {
                AudioDecoder audioDecoder = AudioDecoder.this;
                AudioDecoderListener current = audioDecoder.listener2;
                if (current != null) {
                    RashPlayer.AudioDecoderCallbacks callbacks = (RashPlayer.AudioDecoderCallbacks) current;
                    callbacks.player.handler.post(new DecoderStateTask(callbacks.player, audioDecoder, state, ex, 1));
                }
            }

            @Override // fr.evlevel.rashplayer.MediaDecoder.DecoderListener
            public void onLog(String msg) {
                AudioDecoderListener current = AudioDecoder.this.listener2;
                if (current != null) {
                    ((RashPlayer.AudioDecoderCallbacks) current).player.playerListener.log(msg);
                }
            }
        });
    }

    @Override // fr.evlevel.rashplayer.MediaDecoder
    public synchronized void stop() {
        logInfo("AudioDecoder", "__stop");
        // Precondition: the base class must already have moved to the stopping state; any other
        // state throws before anything is released.
        if (getState() != MediaDecoder.DecoderState.MEDIA_DECODER_STOPPING) {
            throw new IllegalStateException("audio decoder is expected to be stopping in __stop / state: " + getState());
        }
        if (this.audioTrack != null) {
            logInfo("AudioDecoder", "stopping the player");
            // The track is paused, flushed, stopped and then released, and nulled so that a later
            // format change can build a new one.
            this.audioTrack.pause();
            this.audioTrack.flush();
            this.audioTrack.stop();
            this.audioTrack.release();
            this.audioTrack = null;
        }
        this.playbackStarted = false;
        // The base stop runs after the track is gone.
        super.stop();
    }

    @Override // fr.evlevel.rashplayer.MediaDecoder
    public void onFormatChanged(MediaFormat format) {
        // The callback has to be installed before configure for the codec to run in asynchronous
        // mode.
        this.codec.setCallback(this.codecCallback);
        this.codec.configure(format, null, this.crypto, 0);
        // The codec is not started here; enqueueSample starts it once enough audio is buffered.
        this.playbackStarted = false;
    }

    @Override // fr.evlevel.rashplayer.MediaDecoder
    public boolean hasOutput() {
        // Reports output only while running and started, with input queued, no flush pending, no
        // wait for keys, and samples pending.
        return getState() == MediaDecoder.DecoderState.MEDIA_DECODER_RUNNING && this.playbackStarted && this.inputQueued && !this.inputBlocked && !this.waitingForKeys && getPendingCount() > 0;
    }

    @Override // fr.evlevel.rashplayer.MediaDecoder
    public void enqueueSample(RawBuffer sample) {
        super.enqueueSample(sample);
        // The unlocked check keeps the common path lock-free; the check is repeated under the lock
        // so that only one caller starts the codec.
        if (!this.playbackStarted && this.codec != null) {
            synchronized (this) {
                if (!this.playbackStarted && getState() == MediaDecoder.DecoderState.MEDIA_DECODER_RUNNING) {
                    long duration = getBufferedDuration();
                    // wait for enough buffered audio before starting the codec
                    if (duration >= 750L) {
                        Log.i("AudioDecoder", "startPlayback with " + duration + " ms buffer");
                        try {
                            this.codec.start();
                            this.playbackStarted = true;
                        } catch (IllegalStateException ise) {
                            // playbackStarted stays false after a failed start, so the next
                            // enqueue retries.
                            logError("AudioDecoder", "failed to start audio: ", ise);
                        }
                    }
                }
            }
        }
    }

    public final int getFrameSize(AudioFormat audioFormat) {
        int bytesPerSample;
        int channelCount = audioFormat.getChannelCount();
        // Frame size is channel count times bytes per sample; two channels with encoding 2 give 2
        // times 2, which is 4 bytes, and an encoding outside the listed cases throws.
        switch (audioFormat.getEncoding()) {
            case 1:
            case 2:
            case 13:
                bytesPerSample = 2;
                break;
            case 3:
                bytesPerSample = 1;
                break;
            case 4:
                bytesPerSample = 4;
                break;
            default:
                throw new IllegalArgumentException("Bad audio format " + audioFormat.getEncoding());
        }
        return channelCount * bytesPerSample;
    }
}
