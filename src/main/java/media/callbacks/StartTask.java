/*
 * Notifies a player listener that the video track list changed, wrapped as a Runnable so the call
 * can be posted and run later.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

public final class StartTask implements Runnable {
    public final int mode;
    public final RashPlayer.PlayerListener owner;

    @Override
    public final void run() {
        // mode is stored, but every value runs onVideoTracksChanged.
        switch (this.mode) {
            default:
                this.owner.onVideoTracksChanged();
                return;
        }
    }

    public StartTask(RashPlayer.PlayerListener playerListener, int mode) {
        this.mode = mode;
        this.owner = playerListener;
    }
}
