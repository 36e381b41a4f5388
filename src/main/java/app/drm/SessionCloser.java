/*
 * Consumer that closes each given session id on the shared WidevineDrm.mediaDrm2. When the id
 * equals the held session's current sessionId, it also sets that field to null, so
 * createMediaCrypto will then refuse it.
 */
package app.drm;

import android.util.Log;

import util.bitstream.HexUtil;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

public final class SessionCloser implements Consumer<byte[]> {
	public final WidevineDrm session;

        public SessionCloser(WidevineDrm session)
        {
		this.session = session;
	}

        @Override
        public final void accept(byte[] sessionId) {
            DrmSession2 session = this.session;
            Objects.requireNonNull(session);
            Log.i("DrmWidevine", "reset, closing session: " + HexUtil.toHex(sessionId));
            WidevineDrm.mediaDrm2.closeSession(sessionId);
            // Arrays.equals compares content, because the ids are distinct byte arrays.
            if (Arrays.equals(session.sessionId, sessionId)) {
                Log.i("DrmWidevine", "master session closed from __wvSessions");
                session.sessionId = null;
            }
        }
}
