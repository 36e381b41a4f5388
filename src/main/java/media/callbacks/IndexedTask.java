/*
 * Forwards an int to a target chosen by mode: 0 reports a selected audio track index to the player
 * listener, 1 reports a high memory usage value, and any other mode opens an EPG scene for the
 * menu item at that index.
 */
package media.callbacks;

import app.epg.EpgFragment;

import fr.evlevel.rashplayer.RashPlayer;

import net.soldenia.androidtv.storf.R;

public final class IndexedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RashPlayer p = (RashPlayer) this.target;
                p.playerListener.onAudioTrackSelected(this.index);
                return;
            case 1:
                RashPlayer p2 = (RashPlayer) this.target;
                p2.playerListener.onHighMemoryUsage(this.index);
                return;
            default:
                EpgFragment epgFragment = (EpgFragment) this.target;
                int i = this.index;
                // Only the choose-day label opens day selection; a missing label or any other
                // label opens the timeline scene.
                Integer num = epgFragment.presenter.itemLabels.get(i);
                if (num != null && num.intValue() == R.string.navigation_epg_choose_day) {
                    epgFragment.runScene(R.id.epgSelectDay, null);
                    return;
                } else {
                    epgFragment.runScene(R.id.timeLine, null);
                    return;
                }
        }
    }

    public IndexedTask(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }
}
