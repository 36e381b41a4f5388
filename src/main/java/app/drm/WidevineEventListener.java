/*
 * Logs every MediaDrm event through logError and, on a key-required event, renews the license. It
 * finds the PSSH belonging to the current session id in WidevineDrm.sessionsByPssh, whose keys are
 * hex PSSH strings, decodes that PSSH to bytes and asks the player to request keys with it.
 * Without a callback it only logs; with no current session or no matching entry, it posts error 29
 * and stops the player.
 */
package app.drm;

import android.media.MediaDrm;
import android.util.Log;

import fr.evlevel.rashplayer.RashPlayer;

import util.bitstream.HexUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public final class WidevineEventListener implements MediaDrm.OnEventListener {
	public final WidevineDrm drm;

        @Override
        public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] eventData) {
            DrmSession2 session = this.drm;
            String dataString;
            byte[] response = null;
            Objects.requireNonNull(session);
            // A null payload is logged as an empty data field.
            if (eventData == null) {
                dataString = "";
            } else {
                dataString = HexUtil.toHex(eventData);
            }
            StringBuilder message = new StringBuilder("onEvent session: ");
            message.append(HexUtil.toHex(sessionId));
            message.append(", event: ");
            message.append(event);
            message.append(", extra = ");
            message.append(extra);
            message.append(", data = ");
            message.append(dataString);
            session.logError("DrmWidevine", message.toString());
            // 2 is MediaDrm.EVENT_KEY_REQUIRED: the license has to be renewed.
            if (event == 2) {
                if (session.callback == null) {
                    Log.e("DrmWidevine", "No callback for license renewal");
                }
                else {
                    if (session.sessionId != null) {
                        // The map is keyed by PSSH, so this is a reverse lookup by value; the
                        // first entry whose session id matches by content wins.
                        for (Map.Entry<String, byte[]> pssh : WidevineDrm.sessionsByPssh.entrySet()) {
                            if (Arrays.equals(session.sessionId, pssh.getValue())) {
                                String pssh_str = pssh.getKey();
                                char[] hexDigits = HexUtil.HEX_DIGITS;
                                // Hex decoding takes two characters per byte, high digit first:
                                // "0aff" gives {10, -1}, since 15 * 16 + 15 = 255 wraps to -1 as a
                                // byte.
                                byte[] data = new byte[pssh_str.length() / 2];
                                for (int index = 0; index < pssh_str.length(); index += 2) {
                                    data[index / 2] = (byte) ((Character.digit(pssh_str.charAt(index), 16) << 4) + Character.digit(pssh_str.charAt(index + 1), 16));
                                }
                                response = data;
                                break;
                            }
                        }
                    }
                    else {
                        session.logError("DrmWidevine", "DRM session is null");
                    }
                    // This is still null when there was no session or no matching PSSH; the
                    // callback must be a RashPlayer.DrmLicenseCallback.
                    if (response == null) {
                        ((RashPlayer.DrmLicenseCallback) session.callback).player.postError(new RashPlayer.RashPlayerException("Could not find current PSSH, cannot renew license", 29), false);
                        ((RashPlayer.DrmLicenseCallback) session.callback).player.stop();
                        return;
                    }
                    ((RashPlayer.DrmLicenseCallback) session.callback).player.requestKeys(response);
                }
            }
        }

    public WidevineEventListener(WidevineDrm drm)
    {
        this.drm = drm;
    }

}
