/*
 * Runs one of two UI actions on an EditPurchaseCodeActivity, chosen by the mode given at
 * construction. Mode 0 focuses the code entry view and clears the activity's loading flag. Any
 * other mode resets the remaining attempts to 3, posts a mode-7 RunnableTask to the code view, and
 * hides the error text. It touches views, so it must run on the UI thread.
 */
package app.purchase;

import android.widget.TextView;

import app.dispatch.RunnableTask;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;
import net.soldenia.androidtv.ui.views.NumericCodeView;

public final class PurchaseCodeRunnable implements Runnable {
    public final int mode;

    public final EditPurchaseCodeActivity activity;

    public PurchaseCodeRunnable(EditPurchaseCodeActivity editPurchaseCodeActivity, int mode) {
        this.mode = mode;
        this.activity = editPurchaseCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        EditPurchaseCodeActivity editPurchaseCodeActivity = this.activity;
        switch (i) {
            case 0:
                ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).requestFocus();
                editPurchaseCodeActivity.loading = false;
                return;
            // Every mode except 0 lands here, including, for example, mode 1.
            default:
                editPurchaseCodeActivity.remainingAttempts = 3;
                ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).post(new RunnableTask(editPurchaseCodeActivity, 7));
                ((TextView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCodeError)).setVisibility(4);
                return;
        }
    }
}
