/*
 * Base for a MediaCodec-backed decoder that runs on its own handler thread. Producers push demuxed
 * samples into pendingSamples with enqueueSample. The decoding side pulls them with
 * takeInputSample and copies them into codec input buffers with queueSample, which waits on the
 * shared DRM key cache when a sample is encrypted. The decoder state is one DecoderState field
 * guarded by the object's monitor and reported to a DecoderListener. pendingSamples is a separate
 * monitor that serves both as the queue lock and as the wake-up signal. init must run first,
 * requestStop moves to STOPPING and posts stop to the decoder thread, stall checks compare
 * counters with their last snapshots, and decoder lookups are cached statically per MIME type and
 * secure flag.
 */
package fr.evlevel.rashplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.drm.DrmSession2;
import app.drm.WidevineDrm;
import media.buffer.ByteBufferAllocator;
import media.buffer.RawBuffer;
import media.callbacks.CallbackTask;
import mpegts.PesParser;
import util.bitstream.HexUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class MediaDecoder {

    /**
     * Cache key for findDecoders. Two keys are equal when the MIME strings match and the secure
     * flag is the same, so secure and non-secure lists for one type are cached separately.
     */
    public static class DecoderKey {
        final public String mimeType;
        final public boolean secure;

        public DecoderKey(String mimeType, boolean secure) {
            this.mimeType = mimeType;
            this.secure = secure;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DecoderKey)) return false;

            DecoderKey that = (DecoderKey) o;

            if (secure != that.secure) return false;
            return TextUtils.equals(mimeType, that.mimeType);
        }

        @Override
        public int hashCode() {
            int result = mimeType.hashCode();
            result = 31 * result + (secure? 1: 0);
            return result;
        }
    }
    /**
     * Shared by every decoder instance. Each list stored here is unmodifiable, and a failed codec
     * enumeration is cached as an empty list, so the lookup is not retried for that key.
     */
    public static HashMap<DecoderKey, List<MediaCodecInfo>> codecCache = new HashMap<>();


    public enum DecoderState {
        MEDIA_DECODER_IDLE,
        MEDIA_DECODER_RUNNING,
        MEDIA_DECODER_STOPPING,
        MEDIA_DECODER_STOPPED,
        MEDIA_DECODER_ERROR,
        MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED,
        MEDIA_DECODER_DRM_INTERNAL_ERROR
    }

    public interface DecoderListener {
        void onStateChanged(MediaDecoder decoder, DecoderState state, Exception e);
        void onLog(String message);
    }

    public String tag;
    public DecoderState state;
    public DecoderListener listener;
    public HandlerThread thread;
    public Handler handler;

    public MediaCodec codec = null;
    public MediaCrypto crypto = null;

    /**
     * Queue of samples waiting for a codec input buffer, oldest first. Its monitor also guards
     * samplesQueued and is notified to wake a thread blocked in takeInputSample.
     */
    final public LinkedList<RawBuffer> pendingSamples = new LinkedList<>();

    /**
     * Last session id passed to crypto.setMediaDrmSession, so queueSample only switches sessions
     * when a sample's key maps to a different id.
     */
    public byte[] drmSessionId = null;

    public boolean inputQueued = false;

    /**
     * Each counter below has a last* snapshot. The stall checks compare the current value with the
     * snapshot from the previous check and then store the new one.
     */
    public int renderedCount = 0;
    public int lastRenderedCount = 0;
    public int writtenCount = 0;
    public int lastWrittenCount = 0;
    public int outputStallChecks = 0;
    public int outputStallStreak = 0;

    /**
     * When inputBlocked or waitingForKeys is true, checkInputStall reports no stall.
     * waitingForKeys is true only while queueSample waits on the key cache, and stop clears
     * inputBlocked and draining.
     */
    public boolean inputBlocked = false;
    public boolean draining = false;
    public boolean waitingForKeys = false;

    /**
     * samplesQueued counts samples added by enqueueSample; buffersQueued counts codec input
     * buffers actually queued by queueSample.
     */
    public long samplesQueued = 0;
    public long lastSamplesQueued = 0;
    public long buffersQueued = 0;
    public long lastBuffersQueued = 0;
    public int inputStallChecks = 0;
    public int inputStallStreak = 0;

    public abstract void onFormatChanged(MediaFormat format);
    /**
     * Returning false makes checkOutputStall always report no stall.
     */
    public abstract boolean hasOutput();

    /**
     * Each log helper forwards a prefixed line to the listener, if one is set, and also writes to
     * logcat under the given tag.
     */
    public void logInfo(String tag, String message) {
        DecoderListener l = this.listener;
        if (l != null) {
            l.onLog("[INFO] " + tag + ": " + message);
        }
        Log.i(tag, message);
    }

    public void logWarning(String tag, String message) {
        DecoderListener l = this.listener;
        if (l != null) {
            l.onLog("[WARN] " + tag + ": " + message);
        }
        Log.w(tag, message);
    }

    public void logError(String tag, String message, Throwable e) {
        DecoderListener l = this.listener;
        if (l != null) {
            if (e == null) {
                l.onLog("[ERR] " + tag + ": " + message);
            } else {
                l.onLog("[ERR] " + tag + ": " + message + ", " + e);
            }
        }
        Log.e(tag, message, e);
    }

    /**
     * Starts a dedicated HandlerThread and binds handler to its looper. This must run before
     * setFormat or requestStop, which post to handler. The decoder begins in IDLE.
     */
    public void init(String tag, String threadName, DecoderListener listener) {
        this.tag = tag;
        this.thread = new HandlerThread(threadName);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.state = DecoderState.MEDIA_DECODER_IDLE;
        this.listener = listener;
    }

    public int getPendingCount() {
        synchronized (this.pendingSamples) {
            return this.pendingSamples.size();
        }
    }

    /**
     * Returns the span in milliseconds between the oldest and newest pending sample timestamps: a
     * front at 1,000,000 µs and a back at 3,500,000 µs give 2500 ms. One sample or an empty queue
     * gives 0, and integer division drops sub-millisecond parts.
     */
    public long getBufferedDuration() {
        long duration = 0;
        synchronized (this.pendingSamples) {
            RawBuffer front = this.pendingSamples.peekFirst();
            RawBuffer back = this.pendingSamples.peekLast();
            if (front != null && back != null) {
                duration = (back.timestampUs - front.timestampUs)/1000;
            }
        }
        return duration;
    }

    public synchronized DecoderState getState() {
        return this.state;
    }

    /**
     * Setting the current state again is a no-op with no notification. The listener is called on
     * the caller's thread while this decoder's monitor is held.
     */
    public synchronized void setState(
        DecoderState state,
        Exception error
    ) {
        if (this.state == state)
            return;
        logInfo(tag, "state change from " + this.state + " to " + state + " (" + this + ")");
        this.state = state;
        if (this.listener != null) {
            Log.v(tag, "notify listener");
            this.listener.onStateChanged(this, state, error);
        }
    }

    // Counts as stalled when either no new sample arrived or no buffer was queued since the last check.
    public synchronized boolean checkInputStall() {
        // Only a running decoder that is neither blocked on input nor waiting for DRM keys can
        // count as stalled. In the other cases the snapshots are left untouched.
        DecoderState state = getState();
        if ((state != DecoderState.MEDIA_DECODER_RUNNING) ||
                this.inputBlocked || this.waitingForKeys)
            return false;

        long samplesQueued = this.samplesQueued;

        // Example: if samplesQueued went from 10 to 12 but buffersQueued stayed at 8 since the
        // previous check, the streak still grows.
        if ((samplesQueued == this.lastSamplesQueued) ||
                (this.buffersQueued == this.lastBuffersQueued)) {
            this.inputStallStreak++;
            this.inputStallChecks++;
        } else {
            this.inputStallStreak = 0;
        }
        this.lastSamplesQueued = samplesQueued;
        this.lastBuffersQueued = this.buffersQueued;

        // Any positive streak reports a stall, so a single check without progress already returns
        // true. inputStallChecks keeps the running total and is only reset by stop.
        return this.inputStallStreak > 0;
    }

    /**
     * Unlike the input check, output counts as stalled only when neither renderedCount nor
     * writtenCount has moved since the last check.
     */
    public synchronized boolean checkOutputStall() {
        if (!hasOutput())
            return false;

        int renderedCount = this.renderedCount;
        // Example: rendered staying at 40 and written staying at 0 increments the streak; rendered
        // going from 40 to 41 resets it to 0.
        if ((renderedCount == this.lastRenderedCount) && (this.writtenCount == this.lastWrittenCount)) {
            this.outputStallStreak++;
            this.outputStallChecks++;
        } else {
            this.outputStallStreak = 0;
        }
        this.lastRenderedCount = renderedCount;
        this.lastWrittenCount = this.writtenCount;

        return this.outputStallStreak > 0;
    }

    /**
     * Flushes and stops the codec, logging any failure. The finally block then always releases it
     * and clears the field, so no later call touches a released codec.
     */
    public synchronized void releaseCodec() {
        if (this.codec != null) {
            logInfo(this.tag, "release mediaCodec");
            try {
                logInfo(this.tag, "flush");
                this.codec.flush();
                logInfo(this.tag, "stop");
                this.codec.stop();
            } catch (MediaCodec.CodecException e) {
                logError(this.tag, "CodecException: ", e);
            } catch (MediaCodec.CryptoException e) {
                logError(this.tag, "CryptoException: ", e);
            } catch (IllegalStateException e) {
                logError(this.tag, "IllegalStateException on stop: ", e);
            } finally {
                logInfo(this.tag, "release");
                this.codec.release();
                this.codec = null;
            }
            logInfo(this.tag, "release mediaCodec done");
        }
    }

    /**
     * Runs on the decoder thread after requestStop. Any state other than STOPPING throws, except
     * the two DRM error states, which are accepted so a decoder that failed on keys can still be
     * torn down.
     */
    public synchronized void stop() {
        if (this.state != DecoderState.MEDIA_DECODER_STOPPING) {
            String message = "decoder is expected to be stopping in __stop / state: " + getState();
            logWarning(this.tag, message);
            if (this.state != DecoderState.MEDIA_DECODER_DRM_INTERNAL_ERROR &&
                    this.state != DecoderState.MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED) {
                throw new IllegalStateException(message);
            }
        }

        // The codec is released before the state becomes STOPPED and before pending samples are
        // dropped. Then the thread is quit and every counter and snapshot is zeroed, so a later
        // init starts from fresh counts.
        releaseCodec();
        setState(DecoderState.MEDIA_DECODER_STOPPED, null);
        clearPending();
        this.thread.quit();
        this.thread = null;
        this.inputQueued = false;
        this.renderedCount = 0;
        this.lastRenderedCount = 0;
        this.writtenCount = 0;
        this.lastWrittenCount = 0;
        this.outputStallChecks = 0;
        this.outputStallStreak = 0;
        this.samplesQueued = 0;
        this.lastSamplesQueued = 0;
        this.buffersQueued = 0;
        this.lastBuffersQueued = 0;
        this.inputStallChecks = 0;
        this.inputStallStreak = 0;
        this.inputBlocked = false;
        this.draining = false;
    }

    /**
     * Releases every pending buffer and wakes one waiter on the queue. It then asks the shared
     * allocator to trim its pool, outside the queue lock.
     */
    public synchronized void clearPending() {
        synchronized (this.pendingSamples) {
            while (!this.pendingSamples.isEmpty()) {
                RawBuffer buffer= this.pendingSamples.removeFirst();
                buffer.release();
            }
            this.pendingSamples.notify();
        }

        ByteBufferAllocator.INSTANCE.trim(true);
    }

    /**
     * RUNNING, the DRM error states and any other unexpected state move to STOPPING. The release
     * itself is posted to the decoder thread.
     */
    public synchronized void requestStop() {
        logInfo(this.tag, "stop (main)");
        switch (this.state) {
            case MEDIA_DECODER_RUNNING:
                setState(DecoderState.MEDIA_DECODER_STOPPING, null);
                break;
            case MEDIA_DECODER_STOPPING:
                logWarning(this.tag, "already stopping");
                return;
            case MEDIA_DECODER_DRM_INTERNAL_ERROR:
            case MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED:
                setState(DecoderState.MEDIA_DECODER_STOPPING, null);
                break;
            case MEDIA_DECODER_IDLE:
            case MEDIA_DECODER_STOPPED:
                logInfo(this.tag, "already stopped");
                return;
            default:
                logError(this.tag, "unexpected state: " + this.state, null);
                setState(DecoderState.MEDIA_DECODER_STOPPING, null);
                break;
        }

        // stop is posted rather than called so that the release happens on the decoder thread. The
        // state was set first, so takeInputSample and the key wait in queueSample see a
        // non-running state when they are woken below.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                MediaDecoder.this.stop();
            }
        });

        // wake up threads blocked on input samples or DRM keys
        synchronized (this.pendingSamples) {
            this.pendingSamples.notify();
        }

        synchronized (WidevineDrm.keyCache) {
            // notifyAll is used because the key cache is a shared static monitor that other
            // decoders may also be waiting on.
            WidevineDrm.keyCache.notifyAll();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Logs an error if collected in any state other than STOPPED or IDLE, releases a codec
        // that is still held, and quits the thread if it is still set.
        logInfo(this.tag, "finalize " + this);
        synchronized (this) {
            if (this.state != DecoderState.MEDIA_DECODER_STOPPED &&
                    this.state != DecoderState.MEDIA_DECODER_IDLE) {
                logError(this.tag, "should not finalize media decoder in state: " + this.state, null);
            }

            if (this.codec != null) {
                logError(this.tag, "media codec should have been released !!!!!!!!!!!", null);
                this.codec.release();
            }
        }

        if (this.thread != null) {
            this.thread.quit();
        }
        super.finalize();
    }

    /**
     * Appends under the queue lock and wakes one thread blocked in takeInputSample. samplesQueued
     * is updated under this lock, not under the decoder monitor.
     */
    public void enqueueSample(RawBuffer sample) {
        synchronized (this.pendingSamples) {
            this.pendingSamples.add(sample);
            this.samplesQueued++;
            this.pendingSamples.notify();
        }
    }


    /**
     * Posts a CallbackTask carrying the format, the session and the value 1 to the decoder thread.
     * It then notifies the queue so that a thread parked in takeInputSample rechecks the state.
     */
    public void setFormat(MediaFormat format, final DrmSession2 session) {
        logInfo(this.tag, "set format: " + format);
        this.handler.post(new CallbackTask(this, format, session, 1));
        synchronized (this.pendingSamples) {
            this.pendingSamples.notify();
        }
    }

    /**
     * Blocks while the decoder is RUNNING until a sample is available, then returns it; returns
     * null as soon as the state is anything else. The state check and the queue wait use separate
     * locks, so after each wake-up the loop rechecks the state before trying the queue again. An
     * interrupt is logged and the wait resumes.
     */
    public RawBuffer takeInputSample() {
        RawBuffer buffer = null;
        while (true) {
            synchronized (this) {
                if (this.state != DecoderState.MEDIA_DECODER_RUNNING) {
                    logWarning(this.tag, "ignore onInputBufferAvailable when " + this.state);
                    break;
                }
            }
            synchronized (this.pendingSamples) {
                if (this.pendingSamples.isEmpty()) {
                    try {
                        this.pendingSamples.wait();
                    } catch (InterruptedException e) {
                        logError(this.tag, "interrupted while waiting for input sample: ", e);
                    }
                } else {
                    buffer = this.pendingSamples.removeFirst();
                    break;
                }
            }
        }
        return buffer;
    }

    /**
     * Clear samples are copied and queued at once under the decoder monitor. Encrypted samples
     * give up that monitor while waiting on the shared key cache, so requestStop can still run.
     * They then take it again to set the DRM session and queue the secure buffer.
     */
    public void queueSample(RawBuffer sample, int inputBufferIndex, int flags) {
        byte[] keyId = null;

        synchronized (this) {
            ByteBuffer inputBuffer;
            try {
                inputBuffer = this.codec.getInputBuffer(inputBufferIndex);
            } catch (IllegalStateException e) {
                logError(this.tag, "IllegalStateException on getInputBuffer: ", e);
                return;
            }

            if (inputBuffer == null) {
                logError(this.tag, "should not get a null inputBuffer", null);
                return;
            }

            // Each section's remaining size is added before the put, because put consumes those
            // bytes; each section is released once copied. Example: sections of 188 and 1200 bytes
            // give a sampleSize of 1388.
            int sampleSize = 0;
            for (PesParser.PesSection section: sample.samples) {
                sampleSize += section.buffer.remaining();
                inputBuffer.put(section.buffer);
                section.release();
            }
            inputBuffer.mark();

            MediaCodec.CryptoInfo cryptoInfo = sample.cryptoInfo;
            if (cryptoInfo != null) {
                keyId = cryptoInfo.key;
            } else {
                try {
                    this.codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, sample.timestampUs, flags);
                    this.inputQueued = true;
                    this.buffersQueued++;
                } catch (IllegalStateException e) {
                    logError(this.tag, "IllegalStateException on queueInputBuffer: ", e);
                }
                return;
            }
        }

        String hexKey = HexUtil.toHex(keyId);
        byte[] id;

        synchronized (WidevineDrm.keyCache) {
            while (true) {
                // The wait ends when the key appears, when no key request is pending, when the
                // key's status is OUTPUT_NOT_ALLOWED or INTERNAL_ERROR, or when the decoder leaves
                // RUNNING. The last four of these return without queuing the buffer.
                id = WidevineDrm.keyCache.get(hexKey);
                if (id != null) {
                    break;
                }

                if (!WidevineDrm.keyRequested) {
                    logError(this.tag, "key " + hexKey + "is not available and no pending_keys", null);
                    return;
                }

                // The value stored in refCounts for this hex key is compared with two
                // MediaDrm.KeyStatus constants; any other value keeps the loop waiting.
                Integer count = WidevineDrm.refCounts.get(hexKey);
                if (count != null) {
                    if (count == MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED) {
                        logWarning(this.tag, "key output not allowed");
                        logWarning(this.tag, "hdcp level: " + ((WidevineDrm.mediaDrm2 != null && Build.VERSION.SDK_INT >= 28) ?
                            WidevineDrm.mediaDrm2.getConnectedHdcpLevel(): -1));
                        setState(DecoderState.MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED, null);
                        return;
                    } else if (count == MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR) {
                        logWarning(this.tag, "key internal error");
                        setState(DecoderState.MEDIA_DECODER_DRM_INTERNAL_ERROR, null);
                        return;
                    }
                }

                // A stop requested meanwhile ends the wait; requestStop sets the state before its
                // notifyAll on keyCache.
                if (this.state != DecoderState.MEDIA_DECODER_RUNNING) {
                    logWarning(this.tag, "stop waiting for key " + hexKey + " in state " + this.state);
                    return;
                }

                logWarning(this.tag, "key " + hexKey + " is not available, wait for it ...");
                try {
                    logInfo(this.tag, "available_keys wait");
                    // waitingForKeys is true only for the length of the wait, so checkInputStall
                    // does not count input blocked on keys as a stall.
                    this.waitingForKeys = true;
                    WidevineDrm.keyCache.wait();
                    this.waitingForKeys = false;
                    logInfo(this.tag, "after available_keys wait");
                } catch (InterruptedException e) {
                    // An interrupted wait is treated as a DRM internal error, and the sample is
                    // not queued.
                    this.waitingForKeys = false;
                    logWarning(this.tag, "interrupted while waiting for drm key: " + e);
                    setState(DecoderState.MEDIA_DECODER_DRM_INTERNAL_ERROR, e);
                    return;
                }
            }
        }

        synchronized (this) {
            // The session id is compared by reference, so only a different array from the key
            // cache triggers setMediaDrmSession. A failed update is logged, and the id is recorded
            // anyway.
            if (this.drmSessionId != id) {
                logInfo(this.tag, "update drm session to " + HexUtil.toHex(id));
                try {
                    this.crypto.setMediaDrmSession(id);
                } catch (MediaCryptoException e) {
                    logError(this.tag, "MediaCryptoException: ", e);
                }
                this.drmSessionId = id;
            }

            try {
                // Insufficient output protection moves the decoder to the output-not-allowed
                // state, and other crypto errors request a stop. Codec and illegal-state errors
                // are only logged.
                this.codec.queueSecureInputBuffer(inputBufferIndex, 0, sample.cryptoInfo, sample.timestampUs, flags);
                this.inputQueued = true;
                this.buffersQueued++;
            } catch (MediaCodec.CryptoException e) {
                logError(this.tag, "crypto exception: ", e);
                if (e.getErrorCode() == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                    setState(DecoderState.MEDIA_DECODER_DRM_OUTPUT_NOT_NOT_ALLOWED, e);
                } else {
                    logError(this.tag, "crypto exception code: " + e.getErrorCode(), e);
                    requestStop();
                }
            } catch (MediaCodec.CodecException e) {
                logError(this.tag, "codec exception: ", e);
            } catch (IllegalStateException e) {
                logError(this.tag, "IllegalStateException on queueSecureInputBuffer: ", e);
            }
        }
    }

    /**
     * Secure decoders are requested only when a crypto object exists and requires a secure
     * component for this MIME type. If that lookup is empty, the non-secure list is used instead
     * with a warning, and that list may itself be empty.
     */
    public final List<MediaCodecInfo> getAvailableDecoders(MediaFormat format, MediaCrypto crypto) {
        if (format == null) {
            logError(this.tag,"getAvailableDecoders: format is null", null);
            return Collections.emptyList();
        }

        String mimeType = format.getString(MediaFormat.KEY_MIME);
        if (mimeType == null ) {
            logError(this.tag,"getAvailableDecoders: failed to get mimetype from format: " + format, null);
            return Collections.emptyList();
        }

        boolean secureDecodersRequired = crypto != null && crypto.requiresSecureDecoderComponent(mimeType);

        List<MediaCodecInfo> decoders = findDecoders(mimeType, secureDecodersRequired);
        if (decoders.isEmpty()) {
            decoders = findDecoders(mimeType, false);
            logWarning(this.tag,"DRM session requires secure decoder for " + mimeType +
                ", but no secure decoder available. Trying to proceed with " + decoders);
        }
        return decoders;
    }

    /**
     * Results are cached per MIME type and secure flag. Encoders, aliases on Android Q and later,
     * codecs that do not list the type (compared ignoring case) and codecs whose capabilities
     * cannot be read are skipped.
     */
    public final List<MediaCodecInfo> findDecoders(String mime, boolean secure) {
        DecoderKey key = new DecoderKey(mime, secure);
        List<MediaCodecInfo> decoders = codecCache.get(key);
        if (decoders != null) {
            return decoders;
        }

        MediaCodecList codecList;
        try {
            codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        } catch (Exception e) {
            logError(this.tag,"Unable to instantiate MediaCodecList", e);
            decoders = Collections.unmodifiableList(new ArrayList<MediaCodecInfo>());
            codecCache.put(key, decoders);
            return decoders;
        }

        ArrayList<MediaCodecInfo> decoderInfos = new ArrayList<>();
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            try {
                if (info.isEncoder() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isAlias())) {
                    continue;
                }

                boolean supported = false;
                for (String supportedType : info.getSupportedTypes()) {
                    if (supportedType.equalsIgnoreCase(mime)) {
                        supported = true;
                        break;
                    }
                }

                if (!supported) {
                    continue;
                }

                // codecs that cannot report capabilities for this type are skipped silently
                MediaCodecInfo.CodecCapabilities capabilities;
                try {
                    capabilities = info.getCapabilitiesForType(mime);
                } catch (Exception e) {
                    continue;
                }
                boolean secureSupported = capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                boolean secureRequired = capabilities.isFeatureRequired(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                // A non-secure lookup drops codecs that require secure playback, and a secure
                // lookup drops codecs that do not support it. A codec that supports secure
                // playback without requiring it appears in both lists.
                if ((!secure && secureRequired) || (secure && !secureSupported)) {
                    continue;
                }

                decoderInfos.add(info);
                Log.d(this.tag, "* " + info.getName() + ", secureSupported = " + secureSupported + ", secureRequired = " + secureRequired);
            } catch (Exception e) {
                // An exception on one codec is logged, and only that codec is left out.
                logError(this.tag,"Exception occurred when getting info on decoder " + info.getName(), e);
            }
        }

        decoders = Collections.unmodifiableList(decoderInfos);
        codecCache.put(key, decoders);
        return decoders;
    }
}
