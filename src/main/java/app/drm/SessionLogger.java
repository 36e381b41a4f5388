/*
 * Stateless logger, shared through INSTANCE, that writes each map entry as the key, " ==> " and
 * the session id in hex.
 */
package app.drm;

import android.util.Log;

import util.bitstream.HexUtil;

import java.util.function.BiConsumer;

public final class SessionLogger implements BiConsumer<String, byte[]> {
        public static final SessionLogger INSTANCE = new SessionLogger();

        @Override
        public final void accept(String key, byte[] sessionId) {
            Log.i("DrmWidevine", new StringBuilder(key).append(" ==> ").append(HexUtil.toHex(sessionId)).toString());
        }
}
