/*
 * Handles focus changes for two kinds of list items, chosen by the mode passed to the constructor.
 * Mode 0 treats owner as an offer row holder and content as its offers adapter, and reports the
 * row's offer to the adapter's item-focus callback. Any other mode treats owner as an episode
 * adapter and content as episode data, and sends the focus change through the shared debouncer.
 * The casts happen only when focus changes, so a mode paired with the wrong object types fails
 * there with a ClassCastException.
 */
package player.purchase;

import android.view.View;

import vod.details.EpisodeAdapter;
import vod.details.EpisodeFocusCallback;
import kotlin.jvm.internal.Intrinsics;
import net.soldenia.core.repository.model.ChannelOffer;
import app.services.Debouncer;
import vod.model.VodEpisodeData;

public final class ContentFocusListener
implements View.OnFocusChangeListener {
    public final int mode;
    public final Object content;
    public final Object owner;

    public ContentFocusListener(Object owner, Object content, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                PlayerOffersAdapter.OfferViewHolder viewHolder = (PlayerOffersAdapter.OfferViewHolder)this.owner;
                PlayerOffersAdapter playerOffersAdapter = (PlayerOffersAdapter)this.content;
                // Both casts objects must be non-null; Kotlin's check throws a
                // NullPointerException otherwise.
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(playerOffersAdapter, "this$1");
                // Only a gain of focus is reported, and only when the holder currently has an
                // offer bound; losing focus does nothing in this mode.
                if (hasFocus) {
                    ChannelOffer offer = viewHolder.getOffer();
                    if (offer != null) {
                        playerOffersAdapter.getItemFocus().invoke(offer);
                    }
                }
                return;
            }
            default: {
                EpisodeAdapter episodeAdapter = (EpisodeAdapter)this.owner;
                VodEpisodeData episodeData = (VodEpisodeData)this.content;
                Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(episodeData, "$content");
                // Unlike mode 0, both gaining and losing focus reach the debouncer, which receives
                // the flag together with a callback built from the adapter and the episode.
                Debouncer.INSTANCE.debounce(hasFocus, new EpisodeFocusCallback(episodeAdapter, episodeData));
                return;
            }
        }
    }
}
