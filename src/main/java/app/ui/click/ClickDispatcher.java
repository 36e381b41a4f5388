package app.ui.click;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import library2.RecordChannelSelectFragment;
import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;
import app.terms.PrivacyTermFragment;
import app.vod.purchase.VodPurchasePriceFragment;
import cyribex.CyriBexFragment;
import recording2.RecordLimitFragment;
import ui.subscription.SubscriptionDetailFragment;

import kotlin.jvm.internal.Intrinsics;

import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.appletvplus.AppleTvPlusActivity;
import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity;
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity;
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity;
import net.soldenia.androidtv.ui.quit.QuitAppActivity;
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity;

/**
 * Shared click listener: {@code kind} selects the action, {@code target} is the screen it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Held as Object. Its real type is fixed by kind and cast again on every click.
     */
    public final Object target;
    public final int kind;

    /**
     * Nothing is checked here. A wrong pairing of target and kind only fails when the view is
     * clicked.
     */
    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind picks the branch and fixes the runtime type target must have. A mismatch throws
        // ClassCastException at that branch's cast, and a null target fails the not-null check.
        // Any other kind does nothing.
        switch (kind) {
            case 0: {
                ((NotificationFootDialog) this.target).onSeeClicked(view);
                break;
            }
            case 1: {
                CodeForgotActivity codeForgotActivity = (CodeForgotActivity) this.target;
                Intrinsics.checkNotNullParameter(codeForgotActivity, "this$0");
                codeForgotActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 2: {
                AppleTvPlusActivity appleTvPlusActivity = (AppleTvPlusActivity) this.target;
                Intrinsics.checkNotNullParameter(appleTvPlusActivity, "this$0");
                appleTvPlusActivity.finish();
                break;
            }
            case 3: {
                RecordChannelSelectFragment recordChannelSelectFragment = (RecordChannelSelectFragment) this.target;
                Intrinsics.checkNotNullParameter(recordChannelSelectFragment, "this$0");
                // Goes back only when B0() returns a non-null activity; otherwise the click is a
                // no-op.
                ComponentActivity activity = recordChannelSelectFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
            case 4: {
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(epgMenuFragment, "this$0");
                EpgMenuListener epgMenuListener = epgMenuFragment.getListener();
                // With no listener attached the cancel click is dropped silently.
                if (epgMenuListener != null) {
                    epgMenuListener.onCancel();
                    break;
                } else {
                    break;
                }
            }
            case 6: {
                LibraryDeleteListActivity libraryDeleteListActivity = (LibraryDeleteListActivity) this.target;
                Intrinsics.checkNotNullParameter(libraryDeleteListActivity, "this$0");
                libraryDeleteListActivity.finish();
                break;
            }
            case 9: {
                OnBoardingScanActivity onBoardingScanActivity = (OnBoardingScanActivity) this.target;
                Intrinsics.checkNotNullParameter(onBoardingScanActivity, "this$0");
                onBoardingScanActivity.finishOnboarding();
                break;
            }
            case 10: {
                CyriBexFragment cyriBexFragment = (CyriBexFragment) this.target;
                Intrinsics.checkNotNullParameter(cyriBexFragment, "this$0");
                FragmentActivity activity = cyriBexFragment.getActivity();
                // Login starts only when the host is an CyriBexActivity; any other host makes the
                // click do nothing.
                CyriBexActivity cyriBexActivity = activity instanceof CyriBexActivity ? (CyriBexActivity) activity : null;
                if (cyriBexActivity != null) {
                    cyriBexActivity.startLogin();
                    break;
                } else {
                    break;
                }
            }
            case 12: {
                PrivacyTermFragment privacyTermFragment = (PrivacyTermFragment) this.target;
                Intrinsics.checkNotNullParameter(privacyTermFragment, "this$0");
                ComponentActivity activity = privacyTermFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
            case 14: {
                RecordLimitFragment recordLimitFragment = (RecordLimitFragment) this.target;
                Intrinsics.checkNotNullParameter(recordLimitFragment, "this$0");
                break;
            }
            case 16: {
                QuitAppActivity quitAppActivity = (QuitAppActivity) this.target;
                Intrinsics.checkNotNullParameter(quitAppActivity, "this$0");
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, not just this screen.
                quitAppActivity.finishAffinity();
                break;
            }
            case 18: {
                SubscriptionDetailFragment subscriptionDetailFragment = (SubscriptionDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(subscriptionDetailFragment, "this$0");
                ComponentActivity activity = subscriptionDetailFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
            case 20: {
                GridDetailsActivity gridDetailsActivity = (GridDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(gridDetailsActivity, "this$0");
                gridDetailsActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 22: {
                VodPurchasePriceFragment vodPurchasePriceFragment = (VodPurchasePriceFragment) this.target;
                Intrinsics.checkNotNullParameter(vodPurchasePriceFragment, "this$0");
                ComponentActivity activity = vodPurchasePriceFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
