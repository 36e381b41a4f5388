/*
 * Runs one of two follow-up steps for a purchase code fragment, chosen by mode, and is meant to be
 * posted to run later. Mode 0 resets the error attempts, queues a seek runnable on the content
 * view and hides the loading view. Any other mode moves focus back to the content view and clears
 * the fragment's loading flag. Each branch touches the binding views only while isViewReady
 * reports true.
 */
package player.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import playback.SeekRunnable;

public final class ServerTask implements Runnable {
    public final int mode;
    public final PlayerPurchaseCodeFragment server;

    public ServerTask(PlayerPurchaseCodeFragment server, int mode) {
        this.mode = mode;
        this.server = server;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PlayerPurchaseCodeFragment playerPurchaseCodeFragment = this.server;
                KProperty<Object>[] propertyDelegates = PlayerPurchaseCodeFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(playerPurchaseCodeFragment, "this$0");
                if (playerPurchaseCodeFragment.isViewReady()) {
                    // The attempt counter starts again at 3 before content is shown, so earlier
                    // failures don't carry over.
                    playerPurchaseCodeFragment.errorAttemptsLeft = 3;
                    playerPurchaseCodeFragment.getBinding27().contentView.post(new SeekRunnable(playerPurchaseCodeFragment, 7));
                    // 4 is View.INVISIBLE, which hides the loader but keeps its layout space.
                    playerPurchaseCodeFragment.getBinding27().loadingView.setVisibility(4);
                }
                return;
            }
            default: {
                PlayerPurchaseCodeFragment playerPurchaseCodeFragment = this.server;
                KProperty<Object>[] propertyDelegates = PlayerPurchaseCodeFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(playerPurchaseCodeFragment, "this$0");
                if (playerPurchaseCodeFragment.isViewReady()) {
                    playerPurchaseCodeFragment.getBinding27().contentView.requestFocus();
                }
                // The loading flag is cleared even when the view isn't ready, so the fragment
                // never stays marked as loading after this task runs.
                playerPurchaseCodeFragment.isLoading = false;
                return;
            }
        }
    }
}
