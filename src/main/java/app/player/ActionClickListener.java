/*
 * Handles clicks for several screens, where kind decides what type target is cast to and what the
 * click does. Kind 0 runs a SubMenuToolbar's optional action and kind 1 passes the click on to a
 * TermCheckView's check box. Kind 2 checks a VOD purchase code from VodPurchaseCodeFragment and
 * submits it. Any other kind closes a VodSubscriptionFragment by pressing back on its activity.
 * The caller must pair each kind with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package app.player;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.dispatch.RunnableTask;
import app.vod.purchase.PurchaseVodCoroutine;
import app.vod.purchase.SubscribeVodCoroutine;
import app.vod.purchase.VodPurchaseCodeFragment;
import app.vod.purchase.VodPurchasePresenter;
import app.vod.purchase.VodSubscriptionFragment;
import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.androidtv.ui.views.TermCheckView;
import net.soldenia.core.repository.model.Provider;
import net.soldenia.core.repository.model.VodOffer;
import net.soldenia.core.repository.model.VodOfferType;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which view or fragment the target is and what a click does.
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        boolean showsIncompleteError = true;
        if (kind == 0) {
            SubMenuToolbar subMenuToolbar = (SubMenuToolbar) this.target;
            int classInit = SubMenuToolbar.CLASS_INIT;
            // The action is optional, and when none is set the click is ignored.
            Function0<Unit> action = subMenuToolbar.onClickAction;
            if (action != null) {
                action.invoke();
            }
        } else if (kind == 1) {
            TermCheckView termCheckView = (TermCheckView) this.target;
            int classInit = TermCheckView.CLASS_INIT;
            // Clicking anywhere on the view toggles the check box through the check box's own
            // click handling.
            termCheckView.checkBox.performClick();
        } else if (kind == 2) {
            VodPurchaseCodeFragment vodPurchaseCodeFragment = (VodPurchaseCodeFragment) this.target;
            KProperty<Object>[] delegatedProperties = VodPurchaseCodeFragment.bindingProperties;
            // isProcessing is set before any check, so later clicks are ignored until something
            // sets it back to false.
            if (!vodPurchaseCodeFragment.isProcessing) {
                vodPurchaseCodeFragment.isProcessing = true;
                VodOffer offerArg = vodPurchaseCodeFragment.getOfferArg();
                Integer num = vodPurchaseCodeFragment.remainingAttempts;
                // A null count lets the submission go on, and only an exact 0 stops it: for
                // example, 3 proceeds and 0 returns.
                if (num == null || num.intValue() != 0) {
                    if (offerArg != null) {
                        // The purchase code must have exactly four digits.
                        if (vodPurchaseCodeFragment.getBinding().vodPurchaseCodeInput.getCode().length() != 4) {
                            // A code of the wrong length, such as three digits, shows the
                            // uncompleted_code message, marks the input as in error and posts a
                            // RunnableTask on the input view to run after 600 ms.
                            View textView = vodPurchaseCodeFragment.getBinding().vodPurchaseCodeError;
                            textView.setVisibility(View.VISIBLE);
                            vodPurchaseCodeFragment.getBinding().vodPurchaseCodeError.setText(vodPurchaseCodeFragment.getResources().getString(R.string.uncompleted_code));
                            vodPurchaseCodeFragment.getBinding().vodPurchaseCodeInput.showError();
                            vodPurchaseCodeFragment.getBinding().vodPurchaseCodeInput.postDelayed(new RunnableTask(vodPurchaseCodeFragment, 11), 600);
                            return;
                        }
                        // The error view is hidden only while it shows the uncompleted_code text,
                        // so any other message there stays visible when a full code is submitted.
                        if (!Intrinsics.areEqual(vodPurchaseCodeFragment.getBinding().vodPurchaseCodeError.getText(), vodPurchaseCodeFragment.getResources().getString(R.string.uncompleted_code))) {
                            showsIncompleteError = false;
                        }
                        if (showsIncompleteError) {
                            View textView = vodPurchaseCodeFragment.getBinding().vodPurchaseCodeError;
                            textView.setVisibility(View.GONE);
                        }
                        // SVOD offers also need the provider argument, and if it is missing
                        // nothing is launched.
                        if (offerArg.getType() == VodOfferType.SVOD) {
                            VodPurchasePresenter codeState = vodPurchaseCodeFragment.codeState;
                            Provider providerArg = vodPurchaseCodeFragment.getProviderArg();
                            if (providerArg != null) {
                                String offerId = offerArg.getId();
                                String purchaseCode = vodPurchaseCodeFragment.getBinding().vodPurchaseCodeInput.getCode();
                                int price = offerArg.getPrice();
                                // The coroutine runs in codeState's scope. The arguments here come
                                // in the order price then code, which is the reverse of the
                                // purchase call below.
                                BuildersKt.launch(codeState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscribeVodCoroutine(providerArg, codeState, offerId, price, purchaseCode, null));
                                return;
                            }
                            return;
                        }
                        VodPurchasePresenter codeState = vodPurchaseCodeFragment.codeState;
                        String offerId = offerArg.getId();
                        String purchaseCode = vodPurchaseCodeFragment.getBinding().vodPurchaseCodeInput.getCode();
                        int price = offerArg.getPrice();
                        // Every offer type other than SVOD is bought with the offer id, the code
                        // and the price.
                        BuildersKt.launch(codeState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseVodCoroutine(codeState, offerId, purchaseCode, price, null));
                        return;
                    }
                    return;
                }
                return;
            }
        } else {
            // The back press goes through the host activity. getActivity returns null when the
            // fragment is not attached, and in that case the click does nothing.
            Fragment vodSubscriptionFragment = (VodSubscriptionFragment) this.target;
            VodSubscriptionFragment.Companion companion = VodSubscriptionFragment.Companion;
            ComponentActivity activity = vodSubscriptionFragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
