/*
 * Handles focus changes for two kinds of owner, chosen by the mode passed to the constructor. Mode
 * 0 casts owner to the purchase selection fragment and, on gaining focus, hands that focus on to
 * its offers RecyclerView. Any other mode casts owner to a TermCheckView and passes the newly
 * focused view to its optional check-focus callback. A mode paired with the wrong owner type fails
 * with a ClassCastException when focus changes.
 */
package player.purchase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.TermCheckView;

public final class ViewFocusListener
implements View.OnFocusChangeListener {
    public final int mode;
    public final Object owner;

    public ViewFocusListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                PlayerPurchaseSelectionFragment playerPurchaseSelectionFragment = (PlayerPurchaseSelectionFragment)this.owner;
                int defaultIndex = PlayerPurchaseSelectionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(playerPurchaseSelectionFragment, "this$0");
                // The offers list is looked up by id on each focus gain; requireView throws
                // IllegalStateException if the fragment has no view at that moment.
                if (hasFocus) {
                    ((RecyclerView)playerPurchaseSelectionFragment.requireView().findViewById(R.id.offersRV)).requestFocus();
                }
                return;
            }
            default: {
                TermCheckView termCheckView = (TermCheckView)this.owner;
                Intrinsics.checkNotNullParameter(termCheckView, "this$0");
                if (hasFocus) {
                    Function1 onFocusListener = termCheckView.getCheckFocusListener();
                    // The callback is optional: when none is set, gaining focus has no effect.
                    if (onFocusListener != null) {
                        // The view must be non-null before it is passed on; Kotlin's check throws
                        // a NullPointerException otherwise.
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        onFocusListener.invoke(view);
                    }
                }
                return;
            }
        }
    }
}
