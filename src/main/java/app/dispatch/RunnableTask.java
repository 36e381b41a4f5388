/*
 * Runs one deferred UI action on a stored target: mostly focusing a view, showing the keyboard,
 * resetting a code entry, or advancing an ad countdown. The target's expected type is set by the
 * case, and a mismatch fails with ClassCastException at the cast. Fragment cases look up views by
 * id through requireView. The countdown case reads and writes the seconds state held on its
 * AdsInformations target.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.profilemenu.ProfileMenuFragment;
import app.vod.purchase.VodPurchaseCodeFragment;
import player.purchase.PlayerPurchaseCodeFragment;
import util.bitstream.Logger;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;
import net.soldenia.androidtv.ui.views.AdsInformations;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;
import net.soldenia.androidtv.ui.views.NumericCodeView;

/**
 * The case id picks the action and the expected target type. Any id without a case falls to the
 * default, which expects a VodPurchaseCodeFragment.
 */
public final class RunnableTask implements Runnable {
    /**
     * Ids 2 to 10 have their own cases. Any other value, such as 0, 1 or 11, runs the default.
     */
    public final int caseId;
    public final Object target;

    public RunnableTask(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        // Stays null unless case 8 finds a seconds value.
        Long remaining = null;
        InputMethodManager manager = null;
        // The case id selects which deferred UI action runs on the target.
        switch (caseId) {
            case 2:
                {
                    FrameLayout button = (ButtonWithSpinner) this.target;
                    button.requestFocus();
                    return;
                }
            case 3:
                {
                    Button button = (Button) this.target;
                    button.requestFocus();
                    return;
                }
            case 4:
                {
                    // Focus goes to the locked-channel offers button, looked up by id on the
                    // activity.
                    LivePlayerActivity activity = (LivePlayerActivity) this.target;
                    ((Button) activity.findViewById(R.id.player_locked_channel_offers_button)).requestFocus();
                    return;
                }
            case 5:
                {
                    PlayerPurchaseCodeFragment fragment = (PlayerPurchaseCodeFragment) this.target;
                    // The view is used only while the fragment is added, because requireView
                    // throws IllegalStateException when the fragment has no view.
                    if (fragment.isAdded()) {
                        fragment.requireView().findViewById(R.id.code).requestFocus();
                    }
                    return;
                }
            case 6:
                {
                    ProfileMenuFragment fragment = (ProfileMenuFragment) this.target;
                    ((EditText) fragment.requireView().findViewById(R.id.profileEditName)).requestFocus();
                    Activity activity = fragment.getActivity();
                    Object service;
                    if (activity == null) {
                        service = null;
                    } else {
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. A detached
                        // fragment has no activity, so no keyboard is shown.
                        service = activity.getSystemService("input_method");
                    }
                    // instanceof is false for null, so a missing service leaves manager null.
                    if (service instanceof InputMethodManager) {
                        manager = (InputMethodManager) service;
                    }
                    if (manager != null) {
                        manager.showSoftInput((EditText) fragment.requireView().findViewById(R.id.profileEditName), 0);
                    }
                    return;
                }
            case 7:
                {
                    EditPurchaseCodeActivity activity = (EditPurchaseCodeActivity) this.target;
                    ((NumericCodeView) activity.findViewById(R.id.editPurchaseCode)).resetDigits();
                    ((NumericCodeView) activity.findViewById(R.id.editPurchaseCode)).requestFocus();
                    return;
                }
            case 8:
                {
                    AdsInformations ads = (AdsInformations) this.target;
                    // One countdown tick. For example, 5 seconds left becomes 4, the label shows 4
                    // formatted, and the countdown ends if the stop value is 4.
                    Long secondsRemaining = ads.getSecondsRemaining();
                    if (secondsRemaining != null) {
                        remaining = secondsRemaining - 1L;
                        long longValue = remaining.longValue();
                        TextView view = (TextView) ads.findCachedView(R.id.ad_program_time_remaining);
                        Context context = ads.getContext();
                        view.setText(Logger.formatSeconds(longValue, context));
                        long longValue1 = remaining.longValue();
                        Long currentSecondsStop = ads.getCurrentSecondsStop();
                        // && binds tighter than ||, so the countdown ends when a non-null stop
                        // value matches, or once the count reaches 0 or below.
                        if (currentSecondsStop != null && longValue1 == currentSecondsStop.longValue()
                                || longValue1 <= 0L) {
                            ads.onCountdownEnd();
                        }
                    }
                    // This write runs even after onCountdownEnd. If no seconds value was present,
                    // null is written back.
                    ads.setSecondsRemaining(remaining);
                    return;
                }
            case 9:
                {
                    ViewGroup grid = (VerticalGridView) this.target;
                    grid.requestFocus();
                    return;
                }
            case 10:
                {
                    ((View) this.target).requestFocus();
                    return;
                }
            default:
                {
                    VodPurchaseCodeFragment fragment = (VodPurchaseCodeFragment) this.target;
                    if (fragment.isAdded()) {
                        fragment.requireView().findViewById(R.id.vod_purchase_code).requestFocus();
                    }
                    return;
                }
        }
    }
}
