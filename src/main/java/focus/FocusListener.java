package focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b9.ViewHolders;
import app.services.Debouncer;
import c2.b_2;
import h9.a_2;
import ui.search.GridItemViewHolder;
import ui.search.ItemAttachment;
import s9.l_2;
import s9.p_2;

/**
 * One class serves two holder types. target and callback must match kind, because onFocusChange
 * casts them and a mismatch throws ClassCastException.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final Object callback;

    public FocusListener(RecyclerView.b0_2 viewHolder, a_2 function, int kind) {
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
                p_2 onVodFocusedChanged = (p_2) this.callback;
                b_2.g(vodItemViewHolder, "this$0");
                b_2.g(onVodFocusedChanged, "$onVodFocusedChanged");
                // hasFocus is captured when the handler is built, so the posted work uses the
                // value from this event.
                ViewHolders.post(vodItemViewHolder, new FocusChangeHandler(onVodFocusedChanged, vodItemViewHolder, hasFocus));
                return;
            // Any kind other than 0 is treated as a grid item holder.
            default:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.target;
                l_2 onItemFocusChange = (l_2) this.callback;
                int defaultPosition = GridItemViewHolder.DEFAULT_POSITION;
                b_2.g(gridItemViewHolder, "this$0");
                b_2.g(onItemFocusChange, "$onItemFocusChange");
                // Focused items are fully opaque and unfocused ones are dimmed to 40% opacity.
                gridItemViewHolder.binding.content.setAlpha(hasFocus ? 1.0f : 0.4f);
                Debouncer.debounce(Debouncer.INSTANCE, hasFocus, new ItemAttachment(gridItemViewHolder, onItemFocusChange), 0L, 4);
                return;
        }
    }
}
