/*
 * Receives teletext pages found in a stream and turns only pages of type 2 or 5 into subtitle
 * tracks on the player, keyed by each page's computed key. Each key used is also added to the
 * caller's list, so the list holds the added keys in the order the pages arrived.
 */
package media.callbacks;

import fr.evlevel.rashplayer.RashPlayer;

import java.util.LinkedList;
import java.util.function.Consumer;

import mpegts.ElementaryStream;

public final class TeletextConsumer implements Consumer {
    public final RashPlayer.PlayerCallbacks owner;
    public final ElementaryStream demux;
    public final LinkedList<Integer> pids;

    @Override
    public final void accept(Object obj) {
        RashPlayer.PlayerCallbacks owner = this.owner;
        ElementaryStream demux = this.demux;
        LinkedList linkedList = this.pids;
        ElementaryStream.TeletextPage page = (ElementaryStream.TeletextPage) obj;
        int pageType = page.type;
        if (pageType == 2 || pageType == 5) {
            // The same key goes into both the track collection and the list.
            int computeKey = page.computeKey();
            owner.player.subtitleTracks.append(computeKey, new RashPlayer.SubtitleTrack(demux, page));
            linkedList.add(Integer.valueOf(computeKey));
            return;
        }
        // Any other type, for example 1, only logs a warning with the type number appended.
        LogUtil.appendAndLog(new StringBuilder("ignore unexpected teletext type: "), page.type, owner.player.tag);
    }

    public TeletextConsumer(RashPlayer.PlayerCallbacks owner, ElementaryStream demux, LinkedList<Integer> linkedList) {
        this.owner = owner;
        this.demux = demux;
        this.pids = linkedList;
    }
}
