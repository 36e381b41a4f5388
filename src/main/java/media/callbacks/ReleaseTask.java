/*
 * Tells a player listener that the audio track list changed; the mode is stored, but every value
 * takes the same single branch.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

public final class ReleaseTask implements Runnable {
    public final int mode;
    public final RashPlayer.PlayerListener owner;

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.owner.onAudioTracksChanged();
                return;
        }
    }

    public ReleaseTask(RashPlayer.PlayerListener playerListener, int mode) {
        this.mode = mode;
        this.owner = playerListener;
    }
}
