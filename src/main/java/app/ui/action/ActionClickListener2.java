/*
 * Routes a click to one of many screen actions chosen by the integer kind, casting the stored
 * target to the type that branch expects. Most branches work through a fragment's host activity:
 * they read getActivity(), check it against the expected activity class or for null, and then call
 * a method on it, press back, or do nothing. Other branches launch activities or result launchers
 * with extras. The purchase-code branch drives a two-step enter-and-confirm flow kept in the
 * activity's step, currentInput and loading state. A kind paired with the wrong target type fails
 * with ClassCastException at the cast when clicked, not when the listener is built.
 */
package app.ui.action;

import androidx.core.os.BundleKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;
import app.library.ui.LibraryMenuFragment;
import app.player.menus.NextProgramMenuFragment;
import app.profile.ProfileNameFragment;
import app.onboarding.profile.CreateProfileMode;
import app.profilemenu.ProfileDeleteErrorFragment;
import app.profilemenu.ProfileMenuFragment;
import profiles.ProfileData;
import app.settings.profiles.ProfilesFragment;
import app.terms.PrivacyTermFragment;
import app.terms.WelcomeTermFragment;
import app.vod.purchase.VodPurchaseProviderFragment;
import cyribex.CyriBexFailedFragment;
import live.LiveData;
import library.DeleteSuggestionFragment;
import records.RecordItem;
import recording2.RecordLimitFragment;
import recording2.RecordMarginFragment;
import recording2.RecordingChannelFragment;
import speedtest.SetLowQualityCoroutineKt;
import speedtest.SpeedTestKoFragment;
import speedtest.SpeedTestKoPresenter;
import purchase.PurchaseCodePresenter;
import ui.assistance.AssistanceFragment;
import ui.subscription.UnsubscriptionFragment;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.DvbTestActivity;
import net.soldenia.androidtv.ui.main.home.live.LiveItemView;
import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity;
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryDeleteConfirmationActivity;
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity;
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity;
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity;
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity;
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;
import net.soldenia.androidtv.ui.settings.test.SpeedTestActivity;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.androidtv.ui.vod.partner.ElmeVikHomeActivity;
import net.soldenia.core.repository.model.Term;
import net.soldenia.core.services.player.PlayerManager;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * A value with its own case runs it. Any other value falls to default, which expects a
     * VodPurchaseProviderFragment.
     */
    public final int kind;
    /**
     * Owner of the clicked action, stored as Object so one listener class can serve every kind;
     * each case casts it to the single type that case works on.
     */
    public final Object target;

    /**
     * Nothing here checks that kind and target fit together, so a mismatch only shows up when
     * onClick runs its cast.
     */
    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Set only by the purchase-code branch, to record whether the entered code had the full
        // length.
        boolean ok;
        // Values 9, 13 and 14 lie inside the handled range but have no case of their own.
        switch (this.kind) {
            case 0:
                DvbTestActivity dvbTestActivity = (DvbTestActivity) this.target;
                dvbTestActivity.loadChannels();
                return;
            case 1:
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                // The listener may be unset, and then the click is ignored.
                EpgMenuListener epgMenuListener = epgMenuFragment.getListener();
                if (epgMenuListener != null) {
                    epgMenuListener.onMoreInfo();
                    return;
                }
                return;
            case 2:
                LiveItemView liveItemView = (LiveItemView) this.target;
                // Without data there is nothing to show full screen, so the click does nothing.
                LiveData liveData = liveItemView.getData();
                if (liveData != null) {
                    // Pausing and starting the player transition happen before the listener
                    // lookup, so they take effect even when no fullscreen listener is set; the
                    // listener then receives the same LiveData read above.
                    liveItemView.setPausedForFullscreen(true);
                    PlayerManager.INSTANCE.startTransitionWithoutView();
                    Function1 fullscreenListener = liveItemView.getOnFullscreenListener();
                    if (fullscreenListener != null) {
                        fullscreenListener.invoke(liveData);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                LibraryDeleteListActivity libraryDeleteListActivity = (LibraryDeleteListActivity) this.target;
                libraryDeleteListActivity.finish();
                return;
            case 4:
                DeleteSuggestionFragment deleteSuggestionFragment = (DeleteSuggestionFragment) this.target;
                // requireContext throws if the fragment is detached, unlike getContext in kind 21,
                // which returns null instead.
                Context context = deleteSuggestionFragment.requireContext();
                Bundle bundle = deleteSuggestionFragment.getArguments();
                // Falls back to bundleOf() so putExtras is never handed the null field.
                if (bundle == null) {
                    bundle = BundleKt.bundleOf();
                }
                Intent intent = new Intent(context, LibraryDeleteListActivity.class);
                intent.putExtras(bundle);
                deleteSuggestionFragment.startActivity(intent);
                // dismiss comes after startActivity, which needs the fragment still attached to
                // its host.
                deleteSuggestionFragment.dismiss();
                return;
            case 5:
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                Object libraryMenuHost = libraryMenuFragment.getActivity();
                // getActivity can return null or some other activity; the instanceof test turns
                // both into null, so outside LibraryMenuActivity the branch does nothing.
                LibraryMenuActivity libraryMenuActivity = libraryMenuHost instanceof LibraryMenuActivity ? (LibraryMenuActivity) libraryMenuHost : null;
                if (libraryMenuActivity != null) {
                    // Delete confirmation needs the record chosen in the menu; with no selection
                    // nothing is launched.
                    RecordItem recordItem = libraryMenuActivity.selectedRecord;
                    if (recordItem != null) {
                        ActivityResultLauncher<Intent> menuLauncher = libraryMenuActivity.getConfirmLauncher();
                        String recordingId = recordItem.getId();
                        // The confirmation screen gets only the record id under RECORDING_ID_KEY,
                        // and its result comes back through the activity's confirm launcher; the
                        // null second argument passes no launch options.
                        Intent confirmationIntent = new Intent(libraryMenuActivity, LibraryDeleteConfirmationActivity.class).putExtra("RECORDING_ID_KEY", recordingId);
                        menuLauncher.launch(confirmationIntent, null);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                OnBoardingScanActivity onBoardingScanActivity = (OnBoardingScanActivity) this.target;
                onBoardingScanActivity.finish();
                return;
            case 7:
                CyriBexFailedFragment cyriBexFailedFragment = (CyriBexFailedFragment) this.target;
                Object cyriBexHost = cyriBexFailedFragment.getActivity();
                CyriBexActivity cyriBexActivity = cyriBexHost instanceof CyriBexActivity ? (CyriBexActivity) cyriBexHost : null;
                if (cyriBexActivity != null) {
                    // Login restarts only when the fragment is hosted by CyriBexActivity.
                    cyriBexActivity.startLogin();
                    return;
                }
                return;
            case 8:
                ProfileNameFragment profileNameFragment = (ProfileNameFragment) this.target;
                ComponentActivity profileNameHost = profileNameFragment.getActivity();
                // Kinds 8, 12, 15 to 20 and default all close their screen the same way: they
                // press back on the host activity while it is attached, and do nothing once it is
                // detached.
                if (profileNameHost != null) {
                    profileNameHost.onBackPressed();
                    return;
                }
                return;
            case 10:
                PrivacyTermFragment privacyTermFragment = (PrivacyTermFragment) this.target;
                // The callback is given the fragment's current term; with no term or no callback
                // the click has no effect.
                Term term = privacyTermFragment.getTerm();
                if (term != null) {
                    Function1 validationCallback = privacyTermFragment.getValidationCallback();
                    if (validationCallback != null) {
                        validationCallback.invoke(term);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                WelcomeTermFragment welcomeTermFragment = (WelcomeTermFragment) this.target;
                Object welcomeTermHost = welcomeTermFragment.getActivity();
                TermsActivity termsActivity = welcomeTermHost instanceof TermsActivity ? (TermsActivity) welcomeTermHost : null;
                if (termsActivity != null) {
                    // Accept-all is handled by the hosting TermsActivity, not by the fragment.
                    termsActivity.onClickAcceptAll();
                    return;
                }
                return;
            case 12:
                NextProgramMenuFragment nextProgramMenuFragment = (NextProgramMenuFragment) this.target;
                ComponentActivity nextProgramHost = nextProgramMenuFragment.getActivity();
                if (nextProgramHost != null) {
                    nextProgramHost.onBackPressed();
                    return;
                }
                return;
            case 15:
                RecordLimitFragment recordLimitFragment = (RecordLimitFragment) this.target;
                ComponentActivity recordLimitHost = recordLimitFragment.getActivity();
                if (recordLimitHost != null) {
                    recordLimitHost.onBackPressed();
                    return;
                }
                return;
            case 16:
                RecordMarginFragment recordMarginFragment = (RecordMarginFragment) this.target;
                ComponentActivity recordMarginHost = recordMarginFragment.getActivity();
                if (recordMarginHost != null) {
                    recordMarginHost.onBackPressed();
                    return;
                }
                return;
            case 17:
                RecordingChannelFragment recordingChannelFragment = (RecordingChannelFragment) this.target;
                ComponentActivity recordingChannelHost = recordingChannelFragment.getActivity();
                if (recordingChannelHost != null) {
                    recordingChannelHost.onBackPressed();
                    return;
                }
                return;
            case 18:
                AssistanceFragment assistanceFragment = (AssistanceFragment) this.target;
                ComponentActivity assistanceHost = assistanceFragment.getActivity();
                if (assistanceHost != null) {
                    assistanceHost.onBackPressed();
                    return;
                }
                return;
            case 19:
                ProfilesFragment profilesFragment = (ProfilesFragment) this.target;
                ComponentActivity profilesHost = profilesFragment.getActivity();
                if (profilesHost != null) {
                    profilesHost.onBackPressed();
                    return;
                }
                return;
            case 20:
                ProfileDeleteErrorFragment profileDeleteErrorFragment = (ProfileDeleteErrorFragment) this.target;
                ComponentActivity profileDeleteErrorHost = profileDeleteErrorFragment.getActivity();
                if (profileDeleteErrorHost != null) {
                    profileDeleteErrorHost.onBackPressed();
                    return;
                }
                return;
            case 21:
                ProfileMenuFragment profileMenuFragment = (ProfileMenuFragment) this.target;
                Intent editAvatarIntent = new Intent(profileMenuFragment.getContext(), CreateProfileActivity.class);
                // Opens profile creation in its avatar-edit mode for an existing profile, not in
                // the mode that creates a new one.
                editAvatarIntent.putExtra("SCENARIO_KEY", CreateProfileMode.EDIT_AVATAR);
                ProfileData profileData = profileMenuFragment.getProfileData();
                // With no profile data the id extra is still put, holding null, so the receiver
                // finds the key with no value.
                editAvatarIntent.putExtra("PROFILE_ID_KEY", profileData == null ? null : profileData.getProfileId());
                // The result comes back through the fragment's launcher; null means no launch
                // options.
                profileMenuFragment.getLauncher().launch(editAvatarIntent, null);
                return;
            case 22:
                CreatePurchaseCodeActivity createPurchaseCodeActivity = (CreatePurchaseCodeActivity) this.target;
                // The code must be exactly four digits long; any other length shows the
                // uncompleted-code error and stops here, leaving step unchanged.
                if (((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).getCode().length() != 4) {
                    String uncompletedMessage = createPurchaseCodeActivity.getResources().getString(R.string.uncompleted_code);
                    createPurchaseCodeActivity.showError(uncompletedMessage);
                    ok = false;
                } else {
                    ok = true;
                }
                // Only a four-digit code reaches this block, and the earlier error text is hidden
                // first, so an error shown further down replaces it.
                if (ok) {
                    ((TextView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code_error)).setVisibility(View.INVISIBLE);
                    // Entry has two steps. At step 0, the first entry is kept in currentInput,
                    // step moves to 1, and the digits are cleared for the second entry. At step 1,
                    // the code is submitted if it matches the first entry.
                    if (createPurchaseCodeActivity.getStep() == 0) {
                        // Example: entering 1234 at step 0 stores 1234 here; a second entry of
                        // 1234 then submits, while 4321 sends the flow back to step 0.
                        createPurchaseCodeActivity.setCurrentInput(((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).getCode());
                        createPurchaseCodeActivity.setStep(1);
                        // Called after setStep so the instruction text matches step 1.
                        createPurchaseCodeActivity.updateInstructions();
                        ((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).resetDigits();
                        ((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).requestFocus();
                        return;
                    }
                    // A confirmation that differs from the first entry goes back to step 0 with
                    // an error, and nothing is sent.
                    if (!((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).getCode().equals(createPurchaseCodeActivity.getCurrentInput())) {
                        // The stored first entry is left as it is; the next valid click at step 0
                        // overwrites it.
                        createPurchaseCodeActivity.setStep(0);
                        createPurchaseCodeActivity.updateInstructions();
                        createPurchaseCodeActivity.showError(createPurchaseCodeActivity.getResources().getString(R.string.purchase_code_not_matching_error));
                        return;
                    }
                    // The loading flag keeps a second code request from starting while it is set.
                    // The toast below still shows on every valid click at step 1.
                    if (!createPurchaseCodeActivity.getLoading()) {
                        // Set before the request starts and never cleared by this listener, so
                        // further clicks send nothing until the flag is reset.
                        createPurchaseCodeActivity.setLoading(true);
                        PurchaseCodePresenter createPurchaseCodePresenter = createPurchaseCodeActivity.presenter;
                        // The code sent is read again from the view, and at this point it equals
                        // currentInput.
                        createPurchaseCodePresenter.updatePurchaseCode("0000", ((NumericCodeView) createPurchaseCodeActivity.findViewById(R.id.create_purchase_code)).getCode());
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(createPurchaseCodeActivity, createPurchaseCodeActivity.getResources().getString(R.string.edit_purchase_code_checking), 0).show();
                    return;
                }
                return;
            case 23:
                EditPurchaseCodeActivity editPurchaseCodeActivity = (EditPurchaseCodeActivity) this.target;
                // Back handling is left to the activity's own handleBack.
                editPurchaseCodeActivity.handleBack();
                return;
            case 24:
                ComponentActivity recordingSettingsActivity = (RecordingSettingsActivity) this.target;
                // Goes through the back-press dispatcher, so any enabled back callbacks run before
                // the default back behaviour.
                recordingSettingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 25:
                UnsubscriptionFragment unsubscriptionFragment = (UnsubscriptionFragment) this.target;
                Object unsubscriptionHost = unsubscriptionFragment.getActivity();
                SubscriptionsActivity subscriptionsActivity = unsubscriptionHost instanceof SubscriptionsActivity ? (SubscriptionsActivity) unsubscriptionHost : null;
                if (subscriptionsActivity != null) {
                    // Passes false to showNowFragment on the hosting SubscriptionsActivity; with
                    // any other host nothing happens.
                    subscriptionsActivity.showNowFragment(false);
                    return;
                }
                return;
            case 26:
                SpeedTestKoFragment speedTestKoFragment = (SpeedTestKoFragment) this.target;
                SpeedTestKoPresenter speedTestKoPresenter = speedTestKoFragment.createPresenter();
                // Low-quality settings are applied in the presenter's coroutine scope on its IO
                // dispatcher. launch returns without waiting, so the activity may finish before
                // the setting is written.
                BuildersKt.launch(speedTestKoPresenter, speedTestKoPresenter.getIoDispatcher(), CoroutineStart.DEFAULT, (scope, continuation) -> { SetLowQualityCoroutineKt.setLowQualitySettings(); return Unit.INSTANCE; });
                Object speedTestHost = speedTestKoFragment.getActivity();
                SpeedTestActivity speedTestActivity = speedTestHost instanceof SpeedTestActivity ? (SpeedTestActivity) speedTestHost : null;
                if (speedTestActivity != null) {
                    // Finishing happens right after the launch, and only when the host is
                    // SpeedTestActivity.
                    speedTestActivity.finish();
                    return;
                }
                return;
            case 27:
                ElmeVikHomeActivity elmeVikHomeActivity = (ElmeVikHomeActivity) this.target;
                elmeVikHomeActivity.onBackPressed();
                return;
            default:
                // Every kind without its own case lands here, so such a kind must be paired with
                // this fragment type.
                VodPurchaseProviderFragment vodPurchaseProviderFragment = (VodPurchaseProviderFragment) this.target;
                ComponentActivity vodPurchaseProviderHost = vodPurchaseProviderFragment.getActivity();
                if (vodPurchaseProviderHost != null) {
                    vodPurchaseProviderHost.onBackPressed();
                    return;
                }
                return;
        }
    }
}
