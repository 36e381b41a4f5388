/*
 * Handles the end of Widevine provisioning for a player. On failure it reports error 6 with the
 * message and cause, then stops the player. On success it resumes a play request that was waiting
 * for provisioning.
 */
package media.callbacks;

import android.util.Log;

import app.drm.DrmSession2;

import fr.evlevel.rashplayer.RashPlayer;
import fr.evlevel.rashplayer.TeletextDecoder;

public final class WidevineProvisioningListener implements DrmSession2.EventSink, TeletextDecoder.DecoderListener {
    public final RashPlayer player;

    public WidevineProvisioningListener(RashPlayer rashPlayer) {
        player = rashPlayer;
    }

    @Override
    public void onProvisioningResult(boolean success, String message, Exception e) {
        RashPlayer player = this.player;
        Log.i(player.tag, "provisioning success: " + success + " msg: " + message + " __pendingPlay: " + player.pendingPlay);
        if (!success) {
            player.reportError(new RashPlayer.RashPlayerException(
                    "Widevine provisioning failed: " + message, e, 6), true);
            player.stop();
        } else {
            // The state is checked under the player's lock, so a player that has left the
            // provisioning state, for example by stopping, is not restarted.
            synchronized (player) {
                if (player.state == RashPlayer.PlayerState.PLAYER_WV_PROVISIONNING) {
                    player.changeState(RashPlayer.PlayerState.PLAYER_INIT);
                    player.playPending();
                }
            }
        }
    }
}
