/*
 * Runs a deferred player action by mode: 0 retries a play request stored in pendingPlay, 1 acts as
 * a playback start timeout, and any other mode tears down the current RTSP client.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

public final class PlayerTask implements Runnable {
    public final int mode;
    public final RashPlayer player;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RashPlayer rashPlayer = this.player;
                String pendingPlay = rashPlayer.pendingPlay;
                // With no pending request the task does nothing.
                if (pendingPlay != null) {
                    rashPlayer.play(pendingPlay);
                    return;
                }
                return;
            case 1:
                RashPlayer x = this.player;
                // Error 3 is reported before stop, so the listener learns the cause before the
                // player stops.
                x.reportError(new RashPlayer.RashPlayerException("playback start timeout", 3), true);
                x.stop();
                return;
            default:
                RashPlayer rashPlayer2 = this.player;
                rashPlayer2.onRtspClientTeardown(rashPlayer2.rtspClient);
                return;
        }
    }

    public PlayerTask(RashPlayer rashPlayer, int mode) {
        this.mode = mode;
        this.player = rashPlayer;
    }
}
