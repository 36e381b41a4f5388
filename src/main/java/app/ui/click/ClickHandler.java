/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance holds
 * a target object and an integer action fixed at construction. onClick switches on the action,
 * casts the target to the type that case expects, and performs that screen's response. Most
 * responses are navigation: finishing an activity, pressing back on a fragment's host activity,
 * removing a fragment, or starting another activity with extras such as a code type or playback
 * data. Several cases look up the host activity and act only when it exists and has the expected
 * class, so a click on a detached fragment does nothing.
 */
package app.ui.click;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;
import records.RecordItem;
import app.library.ui.LibraryDeleteConfirmationFragment;
import app.library.ui.LibraryMenuFragment;
import app.tv.model.LiveData;
import player.purchase.PlayerOffersAdapter;
import player.purchase.PlayerPurchaseCodeFragment;
import app.profilemenu.ProfileMenuFragment;
import recording2.RecordMarginBackHandler;
import recording2.RecordMarginFragment;
import recording2.RecordingChannelFragment;
import recording2.RecordingFragment;
import app.settings.menu.SettingsMenuFragment;
import app.state.CydaZaType;
import ui.subscription.SubscriptionsFragment;
import ui.subscription.UnsubscribeCodeFragment;
import ui.subscription.UnsubscriptionFragment;
import ui.subscription.SubscriptionDetailFragment;
import app.terms.TermFragment;
import app.terms.WelcomeTermFragment;
import app.provider.tv.TntChannelEpgProvider;
import app.ui.action.CertificateReportThread;
import signature.LoginCredentials;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.DeepLinkTestActivity;
import net.soldenia.androidtv.ui.LoginTestActivity;
import net.soldenia.androidtv.ui.WebviewActivity;
import net.soldenia.androidtv.ui.main.home.category.PlayReplayContentActivity;
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity;
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity;
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.player.PlayerLeaveTimeshiftView;
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;
import net.soldenia.androidtv.ui.quit.QuitAppActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;
import net.soldenia.core.repository.model.Term;

/**
 * Shared click listener; {@code action} selects which screen's handler runs on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; it is read only there and never changes after
     * construction.
     */
    public final  int        action;
    /**
     * The object the chosen case acts on; its runtime type is checked only by the cast inside that
     * case.
     */
    public final  Object target;
    /**
     * Nothing pairs action with target here, so a wrong pairing is found only when the view is
     * first clicked.
     */
    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        // Hoisted because both the purchase-code fragment case and the edit-purchase-code case
        // send the PURCHASE type, while the player case sends PARENTAL instead.
        CydaZaType purchaseCodeType = CydaZaType.PURCHASE;
        // Each case casts target to one fixed type, so the action number and the target's type
        // must be paired at construction; a mismatch throws ClassCastException on the first click.
        // Any action without a case falls through to the default case.
        switch (this.action) {
            // The dialog closes itself from its own button, so no other state is touched.
            case 0: {
                ((NotificationFootDialog) this.target).dismiss();
                return;
            }
            case 1: {
                DeepLinkTestActivity activity = (DeepLinkTestActivity) this.target;
                String url;
                // The button id picks one of three fixed VIEW links: live, and two content links
                // that differ only in their autoplay flag.
                switch (view.getId()) {
                    case R.id.btn_canal_live:
                        url = "https://www.mycanal.fr/live/?channel=301";
                        break;
                    case R.id.btn_canal_vod:
                        url = "https://www.mycanal.fr/cinema/rampage-hors-de-controle/h/9850917_50002?autoplay=false";
                        break;
                    case R.id.btn_canal_vod_autoplay:
                        url = "https://www.mycanal.fr/cinema/rampage-hors-de-controle/h/9850917_50002?autoplay=true";
                        break;
                    default: {
                        // An unrecognised button logs and returns before any intent is built.
                        Log.e("DeepLinkTestActivity", "unknown btn");
                        return;
                    }
                }
                Log.i("DeepLinkTestActivity", "click: " + url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // A VIEW intent with no app able to handle it throws ActivityNotFoundException;
                // catching it keeps the test screen open and reports the failure in the log and a
                // long toast.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("DeepLinkTestActivity", "ActivityNotFoundException");
                    e.printStackTrace();
                    Toast.makeText(activity, "ActivityNotFoundException", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                LoginTestActivity loginTestActivity = (LoginTestActivity) this.target;
                Log.w("LoginTestActivity", "onClick");
                LoginCredentials credentials = loginTestActivity.signatureService;
                // Without credentials the click is ignored; with them, each click starts a new
                // CertificateReportThread.
                if (credentials != null) {
                    new CertificateReportThread(loginTestActivity, credentials).start();
                }
                return;
            }
            case 3: {
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                EpgMenuListener listener = epgMenuFragment.getListener();
                // The listener is optional, so a watch click on a menu with no listener does
                // nothing.
                if (listener != null) {
                    listener.onWatch();
                }
                return;
            }
            case 4: {
                PlayReplayContentActivity playReplayContentActivity = (PlayReplayContentActivity) this.target;
                playReplayContentActivity.finish();
                return;
            }
            case 5: {
                LibraryDeleteConfirmationFragment confirmationFragment = (LibraryDeleteConfirmationFragment) this.target;
                // The fragment removes itself through its parent manager; commitAllowingStateLoss
                // lets the removal go through even after the activity's state has been saved,
                // where a plain commit would throw.
                confirmationFragment.getParentFragmentManager().beginTransaction().remove(confirmationFragment).commitAllowingStateLoss();
                return;
            }
            case 6: {
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                FragmentActivity activity = libraryMenuFragment.getActivity();
                // Play is handled only when the fragment is attached to a LibraryMenuActivity;
                // otherwise the click falls through to the return below.
                LibraryMenuActivity libraryMenuActivity = activity instanceof LibraryMenuActivity ? (LibraryMenuActivity) activity : null;
                if (libraryMenuActivity != null) {
                    RecordItem record = libraryMenuActivity.selectedRecord;
                    // With no record selected in the activity there is nothing to play.
                    if (record == null) {
                        return;
                    }
                    ActivityResultLauncher<Intent> playbackLauncher = libraryMenuActivity.playbackLauncher;
                    LiveData playbackPlayerData = new LiveData(record);
                    // The record is wrapped in LiveData and sent under the "PLAYBACK_PLAYER_DATA"
                    // key that the player screen receives.
                    Intent intent = new Intent(libraryMenuActivity, PlaybackPlayerActivity.class).putExtra("PLAYBACK_PLAYER_DATA", playbackPlayerData);
                    // Launching through the activity's own launcher delivers the player's result
                    // back to the library menu activity; the null argument means no launch
                    // options.
                    playbackLauncher.launch(intent, null);
                    return;
                }
                return;
            }
            case 7: {
                OnBoardingScanActivity onBoardingScanActivity = (OnBoardingScanActivity) this.target;
                // The TNT scan is the setup screen of the TV input; without it there is nothing to scan.
                Intent setupIntent = TntChannelEpgProvider.INSTANCE.getSetupIntent(onBoardingScanActivity);
                // A null setup intent leaves the onboarding screen unchanged.
                if (setupIntent != null) {
                    onBoardingScanActivity.getStartActivityForResult().launch(setupIntent, null);
                }
                return;
            }
            case 10: {
                TermFragment termFragment = (TermFragment) this.target;
                // The term comes from the fragment's arguments under "TERM_ARG"; a missing term
                // yields a null URL.
                Term term = termFragment.requireArguments().getParcelable("TERM_ARG");
                String url = term == null ? null : term.getUrl();
                // URLUtil.isValidUrl is false for null as well as for malformed strings, so both
                // cases end with url null and an early return.
                if (!URLUtil.isValidUrl(url)) {
                    url = null;
                }
                if (url == null) {
                    return;
                }
                // Analytics is logged only for a valid URL, just before the web view opens.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(termFragment.requireContext());
                Bundle bundle = new Bundle();
                Term currentTerm = term;
                // Builds the screen name from the term's name: a term named "privacy" gives
                // "legals_privacy_cgu", and a null name is formatted as "legals_null_cgu".
                String format = String.format("legals_%s_cgu", Arrays.copyOf(new Object[]{currentTerm != null ? currentTerm.getName() : null}, 1));
                bundle.putString("screen_name", format);
                firebaseAnalytics.logEvent("screen_view", bundle);
                termFragment.startActivity(WebviewActivity.newIntent(termFragment.requireContext(), url));
                return;
            }
            case 11: {
                WelcomeTermFragment welcomeTermFragment = (WelcomeTermFragment) this.target;
                FragmentActivity activity = welcomeTermFragment.getActivity();
                TermsActivity termsActivity = activity instanceof TermsActivity ? (TermsActivity) activity : null;
                // Accept-all is forwarded only when the host is a TermsActivity; any other host
                // ignores the click.
                if (termsActivity != null) {
                    termsActivity.onClickAcceptAll();
                    return;
                }
                return;
            }
            case 12: {
                PlayerLeaveTimeshiftView playerLeaveTimeshiftView = (PlayerLeaveTimeshiftView) this.target;
                // GONE, so the view also stops taking up layout space.
                playerLeaveTimeshiftView.setVisibility(View.GONE);
                return;
            }
            case 14: {
                PlayerCydaZaActivity playerCydaZaActivity = (PlayerCydaZaActivity) this.target;
                // The forgot-code screen is opened for the parental code here, whereas the
                // purchase-code flows send PURCHASE.
                CydaZaType cydaZaType = CydaZaType.PARENTAL;
                Intent intent = new Intent(playerCydaZaActivity, CodeForgotActivity.class);
                intent.putExtra("CODE_TYPE", cydaZaType);
                playerCydaZaActivity.startActivity(intent);
                return;
            }
            case 15: {
                PlayerOffersAdapter playerOffersAdapter = (PlayerOffersAdapter) this.target;
                // The adapter's more-click callback is invoked without a null check, so the
                // adapter must have it set before this listener fires.
                playerOffersAdapter.getOnMoreClick().invoke();
                return;
            }
            case 16: {
                PlayerPurchaseCodeFragment purchaseCodeFragment = (PlayerPurchaseCodeFragment) this.target;
                purchaseCodeFragment.startActivity(CodeForgotActivity.createIntent(purchaseCodeFragment.requireContext(), purchaseCodeType));
                return;
            }
            case 17: {
                RecordMarginFragment recordMarginFragment = (RecordMarginFragment) this.target;
                Function3 marginListener = recordMarginFragment.getOnMarginChanged();
                // When no margin listener is set, the chosen margins are not reported anywhere.
                if (marginListener != null) {
                    // The listener receives the before and after margins read from the fragment,
                    // plus a RecordMarginBackHandler wrapping the same fragment.
                    marginListener.invoke(recordMarginFragment.getMarginBefore(), recordMarginFragment.getMarginAfter(), new RecordMarginBackHandler(recordMarginFragment));
                }
                return;
            }
            case 18: {
                RecordingChannelFragment recordingChannelFragment = (RecordingChannelFragment) this.target;
                // The fragment itself gathers and submits the recording; this case only forwards
                // the click.
                recordingChannelFragment.submitRecording();
                return;
            }
            case 19: {
                RecordingFragment recordingFragment = (RecordingFragment) this.target;
                FragmentActivity activity = recordingFragment.getActivity();
                // getActivity is null once the fragment is detached, so the back press is skipped
                // rather than failing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 20: {
                QuitAppActivity quitAppActivity = (QuitAppActivity) this.target;
                quitAppActivity.finish();
                return;
            }
            case 21: {
                SettingsMenuFragment settingsMenuFragment = (SettingsMenuFragment) this.target;
                // Same back-navigation pattern as the recording fragment: close the settings menu
                // through the host's back handling.
                FragmentActivity activity = settingsMenuFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 22: {
                ProfileMenuFragment profileMenuFragment = (ProfileMenuFragment) this.target;
                FragmentActivity activity = profileMenuFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 24: {
                EditPurchaseCodeActivity editPurchaseCodeActivity = (EditPurchaseCodeActivity) this.target;
                // Builds the intent by hand with the "CODE_TYPE" extra set to PURCHASE, where the
                // purchase-code fragment case uses CodeForgotActivity.createIntent for the same
                // code type.
                Intent intent = new Intent(editPurchaseCodeActivity, CodeForgotActivity.class);
                intent.putExtra("CODE_TYPE", purchaseCodeType);
                editPurchaseCodeActivity.startActivity(intent);
                return;
            }
            case 25: {
                // The target is a Kotlin no-argument function, so any lambda can serve as a click
                // handler through this action.
                Function0 callback = (Function0) this.target;
                callback.invoke();
                return;
            }
            case 26: {
                SubscriptionsFragment subscriptionsFragment = (SubscriptionsFragment) this.target;
                FragmentActivity activity = subscriptionsFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 27: {
                UnsubscribeCodeFragment unsubscribeCodeFragment = (UnsubscribeCodeFragment) this.target;
                FragmentActivity activity = unsubscribeCodeFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            case 28: {
                UnsubscriptionFragment unsubscriptionFragment = (UnsubscriptionFragment) this.target;
                FragmentActivity activity = unsubscriptionFragment.getActivity();
                // Only a SubscriptionsActivity host can show the next fragment; with any other
                // host the click does nothing.
                SubscriptionsActivity subscriptionsActivity = activity instanceof SubscriptionsActivity ? (SubscriptionsActivity) activity : null;
                if (subscriptionsActivity != null) {
                    // The true argument is passed straight to the activity's showNowFragment.
                    subscriptionsActivity.showNowFragment(true);
                    return;
                }
                return;
            }
            default: {
                // Actions 8, 9, 13 and 23, and any number above 28, all land here, so those
                // actions must be paired with a SubscriptionDetailFragment target.
                SubscriptionDetailFragment subscriptionDetailFragment = (SubscriptionDetailFragment) this.target;
                FragmentActivity activity = subscriptionDetailFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
        }
    }
}
