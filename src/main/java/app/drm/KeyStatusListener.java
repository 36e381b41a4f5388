/*
 * Keeps WidevineDrm's shared static maps in step with MediaDrm key status changes: keyCache maps a
 * hex key id to the session holding a usable key, and refCounts records the last problem status
 * for a key id. The codes handled are the MediaDrm.KeyStatus values: 0 usable, 1 expired, 2 output
 * not allowed, 3 pending, 4 internal error and 5 usable in future. All updates run under
 * keyCache's monitor and end with notifyAll, so threads waiting on keyCache wake and re-check
 * after each batch.
 */
package app.drm;

import android.media.MediaDrm;
import android.util.Log;

import util.bitstream.HexUtil;

import java.util.List;
import java.util.Objects;

public final class KeyStatusListener implements MediaDrm.OnKeyStatusChangeListener {

	public final WidevineDrm drm;

        public final void onKeyStatusChange(MediaDrm mediaDrm, byte[] sessionId, List<MediaDrm.KeyStatus> keyStatuses, boolean hasNewUsableKey) {
            WidevineDrm widevine = this.drm;
            Objects.requireNonNull(widevine);
            widevine.logError("DrmWidevine", "onKeyStatusChange session: " + HexUtil.toHex(sessionId) + " hasNewUsableKey: " + hasNewUsableKey);
            // Holding this monitor is required for the notifyAll below, and it makes the batch
            // atomic for any code that also locks keyCache.
            synchronized (WidevineDrm.keyCache) {
                for (MediaDrm.KeyStatus status : keyStatuses) {
                    String hexKeyId = HexUtil.toHex(status.getKeyId());
                    int statusCode = status.getStatusCode();
                    widevine.logError("DrmWidevine", "key id: " + hexKeyId + ", status: " + statusCode);
                    switch (statusCode) {
                        case 0:
                            Log.w("DrmWidevine", "key " + hexKeyId + " is now available in session " + HexUtil.toHex(sessionId));
                            Log.i("TIMING", "WV "+hexKeyId+" is available");
                            // We associate this keyId with this sessionId
                            WidevineDrm.keyCache.put(hexKeyId, sessionId);
                            try
                            {
                                // A failure of the follow-up status query is only logged, so the
                                // remaining statuses in the batch are still applied.
                                WidevineDrm.mediaDrm2.queryKeyStatus(sessionId).forEach(new KeyStatusConsumer(widevine));
                            }
                            catch (MediaDrm.MediaDrmStateException mediaDrmStateException)
                            {
                                Log.e("DrmWidevine", "failed to query key status: " + mediaDrmStateException);
                            }
                            break;
                        case 5:
                            Log.w("DrmWidevine", "key " + hexKeyId + " usable in future");
                            break;
                        // Output not allowed and internal error drop the cached session but keep
                        // the code in refCounts, while pending (3) leaves any cached session in
                        // place.
                        case 2:
                            Log.e("DrmWidevine", "key " + hexKeyId + " output not allowed");
                            WidevineDrm.keyCache.remove(hexKeyId);
                            WidevineDrm.refCounts.put(hexKeyId, statusCode);
                            break;
                        case 3:
                            Log.w("DrmWidevine", "key " + hexKeyId + " pending");
                            WidevineDrm.refCounts.put(hexKeyId, statusCode);
                            break;
                        case 4:
                            Log.e("DrmWidevine", "key " + hexKeyId + " internal error");
                            WidevineDrm.keyCache.remove(hexKeyId);
                            WidevineDrm.refCounts.put(hexKeyId, statusCode);
                            break;
                        // Expiry clears both maps, so no status is left behind for that key.
                        case 1:
                            Log.w("DrmWidevine", "key " + hexKeyId + " is now expired");
                            WidevineDrm.keyCache.remove(hexKeyId);
                            WidevineDrm.refCounts.remove(hexKeyId);
                            break;
                        default:
                            break;
                    }

                }
                Log.i("DrmWidevine", "available_keys notify all!");
                WidevineDrm.keyCache.notifyAll();
            }
        }

    public KeyStatusListener(WidevineDrm drm)
    {
        this.drm = drm;
    }

}
