/*
 * Tells a player listener that the subtitle track list changed; every mode value runs that one
 * call.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

public final class StopTask implements Runnable {
    public final int mode;
    public final RashPlayer.PlayerListener owner;

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.owner.onSubtitleTracksChanged();
                return;
        }
    }

    public StopTask(RashPlayer.PlayerListener playerListener, int mode) {
        this.mode = mode;
        this.owner = playerListener;
    }
}
