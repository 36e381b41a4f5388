/*
 * Delivers a player error to the player's listener on whichever thread runs it: the message is
 * logged through the listener first, then onError gets the exception and the stored flag.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

public final class ErrorNotifier implements Runnable {
    public final RashPlayer player;
    public final RashPlayer.RashPlayerException error;
    public final boolean notify;

    @Override
    public final void run() {
        RashPlayer p = this.player;
        RashPlayer.RashPlayerException e = this.error;
        boolean b = this.notify;
        p.playerListener.log(e.getMessage());
        p.playerListener.onError(e, b);
    }

    public ErrorNotifier(RashPlayer rashPlayer, RashPlayer.RashPlayerException rashPlayerException, boolean notify) {
        this.player = rashPlayer;
        this.error = rashPlayerException;
        this.notify = notify;
    }
}
