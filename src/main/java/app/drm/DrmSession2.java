/*
 * Abstract base for one DRM session, holding the scheme UUID, the MediaDrm handle, the open
 * session id and the listeners, while subclasses open sessions, build key requests, apply key
 * responses and close. A KeyRequestHolder returned by getKeyRequest is later passed back to
 * provideKeyResponse along with the server response. createMediaCrypto works only once a session
 * id is set, and finalize releases the session and then the MediaDrm.
 */
package app.drm;

import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import fr.evlevel.rashplayer.RashPlayer;

import java.util.UUID;

public abstract class DrmSession2 {

    public interface LicenseCallback {
    };

    /**
     * Ties the PSSH bytes to the key request built from them and to the session that built it.
     */
    public static class KeyRequestHolder {
        public byte[]         data;
        public MediaDrm.KeyRequest   request;
        public DrmSession2    session;

        public KeyRequestHolder(byte[] pssh, MediaDrm.KeyRequest request, DrmSession2 session) {
            this.data = pssh;
            this.request = request;
            this.session = session;
        }
    }
    public interface ErrorListener {
    };

    public interface SessionListener {
    }

    public interface EventSink {
        void onProvisioningResult(boolean success, String message, Exception e);
    }

    public UUID uuid;
    public MediaDrm mediaDrm;

    public byte[] sessionId;
    public LicenseCallback callback;
    public ErrorListener errorListener;

    public abstract boolean isOpen();

    public abstract KeyRequestHolder getKeyRequest(byte[] pssh) throws NotProvisionedException, ResourceBusyException;

    public abstract boolean provideKeyResponse(KeyRequestHolder holder, byte[] response, long duration);

    public abstract void close();

    public DrmSession2(UUID uuid) {
        mediaDrm = null;
        sessionId = null;
        callback = null;
        errorListener = null;
        this.uuid = uuid;
    }

    public synchronized MediaCrypto createMediaCrypto() throws MediaCryptoException {
        if (this.sessionId == null)
            throw new IllegalStateException("Cannot get media crypto without opened session");
        return new MediaCrypto(this.uuid, this.sessionId);
    }

    /**
     * Does nothing without an error listener; otherwise the listener must be a
     * RashPlayer.DrmErrorListener, whose player log receives "location: msg".
     */
    public void logError(String location, String msg)
    {
        if (this.errorListener == null)
            return;
        ((RashPlayer.DrmErrorListener) this.errorListener).player.playerListener.log(location + ": " + msg);
    }

    @Override
    public void finalize() throws Throwable
    {
        // The session is closed before the MediaDrm that owns it.
        if (this.sessionId != null)
            this.mediaDrm.closeSession(this.sessionId);
        if (this.mediaDrm != null)
            this.mediaDrm.close();
        super.finalize();
    }

};
