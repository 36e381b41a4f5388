/*
 * Handles focus changes for two kinds of list item with one listener class, keeping the view
 * holder and callback as plain Objects and casting them back by kind on each event. For kind 0 the
 * work is posted to the item view, which then runs a FocusChangeHandler through
 * ViewHolderExtensions.withAdapterPosition. Any other kind dims or restores the grid image at once
 * and passes the focus state to the shared Debouncer. The constructor does not check types, so
 * callers must pair each kind with a matching holder and function, because the casts only run when
 * focus changes.
 */
package focus;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewHolderExtensions;
import app.services.Debouncer;
import ui.search.GridItemViewHolder;
import ui.search.ItemAttachment;

public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * A value of 0 selects the VOD item path, and every other value selects the grid item path.
     */
    public final int kind;
    public final Object target;
    public final Object callback;

    public FocusListener(RecyclerView.ViewHolder viewHolder, Function function, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.callback = function;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // kind selects which view holder and callback pair this listener serves
        switch (this.kind) {
            case 0:
                VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) this.target;
                Function2 onVodFocusedChanged = (Function2) this.callback;
                // These checks fail fast if either stored reference is null, before any view work
                // starts.
                Intrinsics.checkNotNullParameter(vodItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onVodFocusedChanged, "$onVodFocusedChanged");
                // Posting delays the adapter-position lookup and callback until the view's message
                // queue reaches it, not during the focus change itself.
                vodItemViewHolder.itemView.post(() -> ViewHolderExtensions.withAdapterPosition(vodItemViewHolder,
                        new FocusChangeHandler(onVodFocusedChanged, vodItemViewHolder, hasFocus)));
                return;
            default:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.target;
                Function1 onItemFocusChange = (Function1) this.callback;
                int defaultPosition = GridItemViewHolder.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onItemFocusChange, "$onItemFocusChange");
                // A focused item shows at full opacity and an unfocused one at 0.4, so losing
                // focus gives alpha 0.4f.
                gridItemViewHolder.getBinding().image.setAlpha(hasFocus ? 1.0f : 0.4f);
                // The grid callback is not called directly, so rapid focus moves go through the
                // Debouncer together with this attachment.
                Debouncer.INSTANCE.debounce(hasFocus, new ItemAttachment(gridItemViewHolder, onItemFocusChange));
                return;
        }
    }
}
