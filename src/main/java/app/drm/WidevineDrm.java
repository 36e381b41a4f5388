/*
 * Manages Widevine DRM sessions for playback on one MediaDrm shared by the whole process, keyed by
 * the hex form of each PSSH box. The constructor lazily builds the shared HTTP client and MediaDrm
 * and opens a main session. getKeyRequest then picks or opens a session for a PSSH and builds the
 * license request, and provideKeyResponse applies the license only while that session is still
 * mapped. close releases every session, clears the key caches and reopens a main session.
 * ProvisioningTask downloads a provisioning response in the background and hands it to the shared
 * MediaDrm, reporting the outcome to the listener.
 */
package app.drm;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import media.callbacks.WidevineProvisioningListener;
import util.bitstream.HexUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Instances share the MediaDrm, the HTTP client and the PSSH-to-session table through static
 * fields; each instance owns only its main session id and its provisioning state.
 */
public class WidevineDrm extends DrmSession2 {
    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L); // edef8ba9-79d6-4ace-a3c8-27dcd51d21ed

    /**
     * keyCache and refCounts are cleared together in close under the keyCache monitor, which also
     * wakes any thread waiting on that monitor.
     */
    public static final HashMap<String, byte[]> keyCache = new HashMap<>();
    public static final HashMap<String, Integer> refCounts = new HashMap<>();
    /**
     * Set to true after each key request is built and reset to false in close.
     */
    public static boolean keyRequested = false;

    public static MediaDrm mediaDrm2 = null;
    /**
     * Maps the hex PSSH to its session id; every access in this class happens under the
     * WidevineDrm.class lock.
     */
    public static HashMap<String, byte[]> sessionsByPssh = new HashMap<>();
    /**
     * Holds the PSSH strings of the sessions opened beyond the main session, newest first because
     * push adds at the front; the main session never enters it, so eviction never closes it.
     */
    public static LinkedList<String> psshQueue = new LinkedList<String>();

    public static OkHttpClient httpClient = null;

    /**
     * Cleared by ProvisioningTask when it finishes; provisioningCallback receives at most one
     * result per task and is then set to null.
     */
    public boolean provisioning = false;
    public WidevineProvisioningListener provisioningCallback = null;


    public WidevineDrm() {
        super(WIDEVINE_UUID);
        // The first instance builds the shared client; its interceptor logs the headers of each
        // provisioning request and response.
        if (httpClient == null) {
            HttpLoggingInterceptor configBuilder = new HttpLoggingInterceptor();
            configBuilder.setLevel(HttpLoggingInterceptor.Level.HEADERS);

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(configBuilder);

            httpClient = httpClientBuilder.build();
        }

        // The first instance creates the shared MediaDrm, binds both listeners to itself and opens
        // its main session; later instances reuse mediaDrm2 without opening a session here. If the
        // MediaDrm constructor throws, mediaDrm2 stays null and the next construction tries again;
        // a NotProvisionedException from openSession leaves mediaDrm2 set but no session.
        if (mediaDrm2 == null) try {
            Log.i("TIMING", "WV init");
            mediaDrm2 = new MediaDrm(uuid);
            mediaDrm2.setOnKeyStatusChangeListener(new KeyStatusListener(this), null);
            mediaDrm2.setOnEventListener(new WidevineEventListener(this));
            Log.i("DrmWidevine", "_drm: " + mediaDrm2);
            sessionId = mediaDrm2.openSession();
        } catch (UnsupportedSchemeException e) {
            Log.e("DrmWidevine", "widevine not supported");
        } catch (ResourceBusyException e) {
            Log.e("DrmWidevine", "failed to open widevine session: " + e);
        } catch (NotProvisionedException e) {
            Log.wtf("DrmWidevine", "need provisioning: " + e);
            //need provisioning
        }
        // The base class's mediaDrm points at the shared instance, and is null if its creation
        // failed.
        mediaDrm = mediaDrm2;
    }

    @Override
    public KeyRequestHolder getKeyRequest(byte[] psshRaw) throws NotProvisionedException, ResourceBusyException {
        try {
            Log.i("TIMING", "WV key request start");
            byte[] tmpSessionId, sessionId = null;
            // The hex string is the map key, so two arrays with the same bytes resolve to the same
            // session.
            String pssh = HexUtil.toHex(psshRaw);

            synchronized (WidevineDrm.class) {
                sessionId = sessionsByPssh.get(pssh);

                if (sessionId == null) {
                    // The first new PSSH takes this instance's main session, opened on demand, as
                    // long as no PSSH maps to it; each later new PSSH gets its own session and is
                    // queued for eviction.
                    if (this.sessionId == null || !sessionsByPssh.containsValue(this.sessionId)) {
                        Log.i("DrmWidevine", "use main session for new pssh: " + pssh);
                        if (this.sessionId == null) this.sessionId = mediaDrm2.openSession();
                        sessionId = this.sessionId;
                    } else {
                        Log.i("DrmWidevine", "create new session for new pssh: " + pssh);
                        sessionId = mediaDrm2.openSession();
                        psshQueue.push(pssh);
                    }
                    Log.i("DrmWidevine", pssh + " ==> " + HexUtil.toHex(sessionId));
                    sessionsByPssh.put(pssh, sessionId);
                    // Example: with the main session on PSSH A, new PSSHs B, C, D and E grow the
                    // queue to 4; F makes it 5, so B is removed from the end and its session
                    // closed, which keeps at most four extra sessions open.
                    if (psshQueue.size() >= 5) {
                        String oldPssh = psshQueue.removeLast();
                        tmpSessionId = sessionsByPssh.remove(oldPssh);
                        Log.i("DrmWidevine", "need to free a widevine session: " + HexUtil.toHex(tmpSessionId) + " for old pssh " + oldPssh);
                        if (tmpSessionId != null) mediaDrm2.closeSession(tmpSessionId);
                    }
                }
                // The holder receives a separate copy of the id bytes, so changes to either array
                // do not reach the other.
                tmpSessionId = new byte[sessionId.length];
                System.arraycopy(sessionId, 0, tmpSessionId, 0, sessionId.length);
                // The request is built while the class lock is held, so close or an eviction
                // cannot close this session between the lookup and the request.
                MediaDrm.KeyRequest req = mediaDrm.getKeyRequest(sessionId, psshRaw, null, MediaDrm.KEY_TYPE_STREAMING, null);
                Log.i("TIMING", "WV got key request payload");
                keyRequested = true;
                return new KeyRequestHolder(tmpSessionId, req, this);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw only satisfies Java's rule that the method must
            // end in a return or a throw, and any throwable leaves unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public synchronized boolean isOpen() {
        Log.i("DrmWidevine", "isProvisioned");
        // Once this instance has a session, the method returns true without touching MediaDrm.
        // Only NotProvisionedException gives false; a busy resource is logged and still reports
        // true, with sessionId left null.
        if (sessionId != null) return true;
        try {
            sessionId = mediaDrm2.openSession();
        } catch (NotProvisionedException e) {
            Log.w("DrmWidevine", "widevine not provisioned");
            return false;
        } catch (ResourceBusyException e) {
            Log.e("DrmWidevine", "ResourceBusyException: " + e);
        }
        return true;
    }

    @Override
    public boolean provideKeyResponse(KeyRequestHolder sessionId, byte[] resp, long expiries) {
        try {
            synchronized (WidevineDrm.class) {
                // expiries is used only to log the renewal time.
                Date d = new Date(expiries);

                // responses for sessions no longer mapped to any pssh are discarded
                boolean keyFound = false;
                // The bytes are compared by content because the holder carries a copy of the id
                // made in getKeyRequest, so a reference check would never match.
                for (HashMap.Entry<String, byte[]> entry : sessionsByPssh.entrySet()) {
                    if (Arrays.equals(entry.getValue(), sessionId.data)) {
                        keyFound = true;
                    }
                }
                if (!keyFound) {
                    Log.w("DrmWidevine", "discard outdated response: " + HexUtil.toHex(sessionId.data));
                    sessionsByPssh.forEach(SessionLogger.INSTANCE);
                    // true makes the caller treat a discarded response as handled rather than
                    // failed.
                    return true;
                }

                Log.i("TIMING", "WV provide key response");
                logError("DrmWidevine", "WV provide key response in session " + HexUtil.toHex(sessionId.data) + ", renewal time: " + d);
                boolean success = false;
                try {
                    // Only NotProvisionedException is turned into false; other throwables pass out
                    // through sneakyThrow.
                    mediaDrm.provideKeyResponse(sessionId.data, resp);
                    success = true;
                } catch (NotProvisionedException e) {
                    Log.e("DrmWidevine", "NotProvisionedException in provideKeyResponse");
                }
                return success;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public synchronized void close() {
        // The listeners are dropped first, so nothing is reported to them while the sessions are
        // torn down.
        callback = null;
        errorListener = null;

        synchronized (WidevineDrm.class) {
            // Each PSSH session is handed to SessionCloser, then the main session is closed and
            // both tables are emptied, all under the class lock, so getKeyRequest cannot hand out
            // a session that is being closed.
            sessionsByPssh.values().forEach(new SessionCloser(this));
            if (sessionId != null) {
                Log.i("DrmWidevine", "need to close master session: " + HexUtil.toHex(sessionId));
                mediaDrm2.closeSession(sessionId);
                sessionId = null;
            }
            psshQueue.clear();
            sessionsByPssh.clear();
        }

        synchronized(keyCache) {
            refCounts.clear();

            keyRequested = false;
            keyCache.clear();
            // Waiting threads wake and find the cache empty.
            keyCache.notifyAll();
        }

        // Reopens a main session so the same instance can serve key requests after close; if this
        // fails, sessionId stays null and getKeyRequest or isOpen tries again.
        try {
            Log.i("DrmWidevine", "reset drm session");
            sessionId = mediaDrm2.openSession();
        } catch (NotProvisionedException e) {
            Log.w("DrmWidevine", "need provisioning: " + e);
        } catch (ResourceBusyException e) {
            Log.e("DrmWidevine", "failed to open widevine session: " + e);
        }
    }


    @Override
    public void finalize() throws Throwable {
        // mediaDrm2 and the pssh sessions are shared with the other instances: only this
        // instance's main session is closed, unless a pssh still maps to it, and the base's
        // finalizer is left no session and no MediaDrm to close.
        synchronized (WidevineDrm.class) {
            if (sessionId != null && !sessionsByPssh.containsValue(sessionId)) {
                mediaDrm2.closeSession(sessionId);
            }
            sessionId = null;
        }
        mediaDrm = null;
        super.finalize();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs the HTTP fetch off the main thread, then passes the response to the shared MediaDrm in
     * onPostExecute; failureReported keeps a failure that was already reported from being reported
     * a second time.
     */
    public class ProvisioningTask extends AsyncTask<Request, Integer, byte[]> {
        private boolean failureReported = false;

        @Override
        public byte[] doInBackground(Request... req) {
            byte[] raw = null;
            // With zero or several requests nothing is fetched, and the null result makes
            // onPostExecute report a generic provisioning failure.
            if (req.length == 1) {
                ResponseBody body;
                Response res;
                try {
                    Log.i("DrmWidevine", "perform provisioning request");
                    res = httpClient.newCall(req[0]).execute();
                    Log.i("DrmWidevine", "got provisioning response");
                    body = res.body();
                } catch (IOException e) {
                    Log.e("DrmWidevine", "failed to read from http");
                    if (provisioningCallback != null) ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(false, "http read error", e);
                    failureReported = true;
                    // Returns early because res and body are not set on this path.
                    return raw;
                }
                // Each failure branch below reports to the listener itself and sets
                // failureReported.
                if (res.isSuccessful()) {
                    if (body != null) {
                        try {
                            raw = body.bytes();
                        } catch (IOException e) {
                            Log.e("DrmWidevine", "failed to get response body data");
                            if (provisioningCallback != null) ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(false, "http read failure", e);
                            failureReported = true;
                        }
                    } else {
                        Log.e("DrmWidevine", "empty response body");
                        if (provisioningCallback != null) ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(false, "empty response body", new Exception("empty response body"));
                        failureReported = true;
                    }
                } else {
                    String errorMessage = "provisioning http request failed: " + res.code() + " / " + res.message();
                    Log.e("DrmWidevine", errorMessage);
                    try {
                        // The server's body text is appended to the message given to the listener;
                        // a failure to read it is only printed.
                        errorMessage += "body: " + (body != null ? body.string() : "null");
                        Log.e("DrmWidevine", errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (provisioningCallback != null) ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(false, "http failure", new Exception(errorMessage));
                    failureReported = true;
                }
            }
            return raw;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
        }

        // called after doInBackground has done its job
        @Override
        public void onPostExecute(byte[] result) {
            boolean success = false;
            DeniedByServerException e = null;
            // A null result skips the hand-off; a DeniedByServerException is kept so it can be
            // passed to the listener.
            if (result != null) try {
                Log.w("DrmWidevine", "provideProvisionResponse");
                mediaDrm2.provideProvisionResponse(result);
                success = true;
            } catch (DeniedByServerException ex) {
                Log.e("DrmWidevine", "failed to read provisioning response: " + ex);
                e = ex;
            }
            Log.i("DrmWidevine", "success: " + success + " __provisioningCb: " + provisioningCallback);
            // The lock taken here is the task object's own monitor, and the flag belongs to the
            // outer instance.
            synchronized (this) {
                provisioning = false;
            }
            // Success is always reported, and failure only when doInBackground has not already
            // reported it; clearing the callback afterwards stops any further result reaching it.
            if (provisioningCallback != null) {
                if (success) {
                    ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(true, null, null);
                } else if (!failureReported) {
                    ((WidevineProvisioningListener) provisioningCallback).onProvisioningResult(false, "provisioning failure", e);
                }
                provisioningCallback = null;
            }
        }
    }
}
