package app.ui.action;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;

import library.DeleteSuggestionFragment;

import app.library.ui.LibraryDeleteConfirmationFragment;
import app.library.ui.LibraryMenuFragment;
import app.library.ui.WatchedSuggestionDeleteFragment;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.DvbTestActivity;
import net.soldenia.androidtv.ui.WebviewActivity;
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity;
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.test.SpeedTestActivity;

import app.parcel.UiVodItem;

import player.purchase.PlayerPurchaseCodeFragment;

import app.profilemenu.ProfileDeleteErrorFragment;
import app.profilemenu.ProfileMenuFragment;

import profiles.ProfileViewHolder;

import app.profile2.ProfileWelcomeFragment;

import recording2.RecordLimitFragment;

import speedtest.SpeedTestKoFragment;

import app.state.CydaZaType;

import ui.subscription.UnsubscribeCodeFragment;
import ui.subscription.UnsubscriptionFragment;

import app.terms.WelcomeTermFragment;

import vod.catalog.VodCatalogBannerViewHolder;

import app.vod.purchase.VodPurchaseCodeFragment;


/**
 * One listener class serves many screens. actionId picks the handler, and target must be the exact
 * type that handler casts to, otherwise the click fails with ClassCastException. Any id without a
 * case falls to the default branch, which expects a VodPurchaseCodeFragment.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    /**
     * The id and target are fixed at construction, so one instance always runs the same handler on
     * the same object.
     */
    public ActionClickListener(Object obj, int id) {
        this.actionId = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        String policyUrl = null;
        ProfileMenuActivity profileMenuActivity = null;
        SpeedTestActivity speedTestActivity = null;
        switch (id) {
            case 0:
                CodeForgotActivity codeForgotActivity = (CodeForgotActivity) this.target;
                Intrinsics.checkNotNullParameter(codeForgotActivity, "this$0");
                // -1 is RESULT_OK, set before anything else so the caller sees success.
                codeForgotActivity.setResult(-1);
                codeForgotActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                DvbTestActivity dvbTestActivity = (DvbTestActivity) this.target;
                Intrinsics.checkNotNullParameter(dvbTestActivity, "this$0");
                // Each missing piece ends the click without any message: no DVB input id, no
                // TvInputManager, or no TvInputInfo for that id.
                String findDvbInputId = dvbTestActivity.findDvbInputId();
                if (findDvbInputId != null) {
                    // The input id is stored before the setup screen is launched, whether or not
                    // the later lookups succeed.
                    dvbTestActivity.setInputId(findDvbInputId);
                    TvInputManager tvInputManager = dvbTestActivity.getTvInputManager();
                    if (tvInputManager != null) {
                        TvInputInfo tvInputInfo = tvInputManager.getTvInputInfo(findDvbInputId);
                        if (tvInputInfo != null) {
                            Intent createSetupIntent = tvInputInfo.createSetupIntent();
                            String stringExtra = dvbTestActivity.getIntent().getStringExtra("startfrom");
                            // The activity's "startfrom" extra is forwarded under another key and
                            // may be null.
                            createSetupIntent.putExtra("test_factory_value", stringExtra);
                            Log.i(dvbTestActivity.getTag(), "will start setup intent " + createSetupIntent + " / start from: " + stringExtra);
                            dvbTestActivity.getResultLauncher().launch(createSetupIntent, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Function0 action = (Function0) this.target;
                Intrinsics.checkNotNullParameter(action, "$action");
                action.invoke();
                return;
            case 3:
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(epgMenuFragment, "this$0");
                EpgMenuListener epgMenuListener = epgMenuFragment.getListener();
                // With no listener attached, the record click is ignored.
                if (epgMenuListener != null) {
                    epgMenuListener.onRecord();
                    return;
                }
                return;
            case 5:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) this.target;
                Intrinsics.checkNotNullParameter(profileViewHolder, "this$0");
                profileViewHolder.getOnClick().invoke(profileViewHolder.getAdapterPosition());
                return;
            case 7:
                DeleteSuggestionFragment deleteSuggestionFragment = (DeleteSuggestionFragment) this.target;
                Intrinsics.checkNotNullParameter(deleteSuggestionFragment, "this$0");
                deleteSuggestionFragment.dismiss();
                return;
            case 8:
                WatchedSuggestionDeleteFragment watchedSuggestionDeleteFragment = (WatchedSuggestionDeleteFragment) this.target;
                Intrinsics.checkNotNullParameter(watchedSuggestionDeleteFragment, "this$0");
                FragmentManager parentFragmentManager = watchedSuggestionDeleteFragment.getParentFragmentManager();
                FragmentTransaction replaceTransaction = parentFragmentManager.beginTransaction();
                replaceTransaction.replace(R.id.fragments_container, LibraryDeleteConfirmationFragment.class, watchedSuggestionDeleteFragment.getArguments());
                replaceTransaction.addToBackStack(null);
                replaceTransaction.commit();
                return;
            case 9:
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(libraryMenuFragment, "this$0");
                ComponentActivity libraryMenuActivity = libraryMenuFragment.getActivity();
                // This closes the menu through the host's back handling. A detached fragment
                // ignores the click.
                if (libraryMenuActivity != null) {
                    libraryMenuActivity.onBackPressed();
                    return;
                }
                return;
            case 10:
                VodCatalogBannerViewHolder vodCatalogBannerViewHolder = (VodCatalogBannerViewHolder) this.target;
                Intrinsics.checkNotNullParameter(vodCatalogBannerViewHolder, "this$0");
                UiVodItem uiVodItem = vodCatalogBannerViewHolder.getItem();
                // Without a bound item, the banner click is ignored.
                if (uiVodItem != null) {
                    vodCatalogBannerViewHolder.getOnCatalogItemClick().invoke(uiVodItem);
                    return;
                }
                return;
            case 11:
                ProfileWelcomeFragment profileWelcomeFragment = (ProfileWelcomeFragment) this.target;
                Intrinsics.checkNotNullParameter(profileWelcomeFragment, "this$0");
                ComponentActivity profileWelcomeActivity = profileWelcomeFragment.getActivity();
                if (profileWelcomeActivity != null) {
                    profileWelcomeActivity.onBackPressed();
                    return;
                }
                return;
            case 12:
                WelcomeTermFragment welcomeTermFragment = (WelcomeTermFragment) this.target;
                Intrinsics.checkNotNullParameter(welcomeTermFragment, "this$0");
                Bundle bundle = welcomeTermFragment.getArguments();
                // The policy URL comes from the fragment arguments, and a missing bundle is
                // treated like a missing URL.
                String url = bundle == null ? null : bundle.getString("URL_POLICY_ARG");
                if (url != null) {
                    // Only a URL accepted by URLUtil.isValidUrl opens the web view. A missing or
                    // invalid one makes the click do nothing.
                    if (URLUtil.isValidUrl(url)) {
                        policyUrl = url;
                    }
                    if (policyUrl != null) {
                        welcomeTermFragment.startActivity(WebviewActivity.newIntent(welcomeTermFragment.getContext(), policyUrl));
                    }
                }
                return;
            case 13:
                PlayerCydaZaActivity playerCydaZaActivity = (PlayerCydaZaActivity) this.target;
                Intrinsics.checkNotNullParameter(playerCydaZaActivity, "this$0");
                playerCydaZaActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 14:
                PlayerPurchaseCodeFragment playerPurchaseCodeFragment = (PlayerPurchaseCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(playerPurchaseCodeFragment, "this$0");
                ComponentActivity playerPurchaseActivity = playerPurchaseCodeFragment.getActivity();
                if (playerPurchaseActivity != null) {
                    playerPurchaseActivity.onBackPressed();
                    return;
                }
                return;
            case 15:
                RecordLimitFragment recordLimitFragment = (RecordLimitFragment) this.target;
                Intrinsics.checkNotNullParameter(recordLimitFragment, "this$0");
                ComponentActivity recordLimitActivity = recordLimitFragment.getActivity();
                if (recordLimitActivity != null) {
                    recordLimitActivity.onBackPressed();
                    return;
                }
                return;
            case 17:
                EditCydaZaActivity editCydaZaActivity = (EditCydaZaActivity) this.target;
                Intrinsics.checkNotNullParameter(editCydaZaActivity, "this$0");
                // This leaves without saving anything.
                editCydaZaActivity.finish();
                return;
            case 18:
                ProfileDeleteErrorFragment profileDeleteErrorFragment = (ProfileDeleteErrorFragment) this.target;
                Intrinsics.checkNotNullParameter(profileDeleteErrorFragment, "this$0");
                FragmentActivity profileDeleteHost = profileDeleteErrorFragment.getActivity();
                // Only a ProfileMenuActivity host is closed. With any other host, or none, the
                // click does nothing.
                if (profileDeleteHost instanceof ProfileMenuActivity) {
                    profileMenuActivity = (ProfileMenuActivity) profileDeleteHost;
                }
                if (profileMenuActivity != null) {
                    // RESULT_OK is set before finish so that it is delivered with the closing
                    // activity.
                    profileMenuActivity.setResult(-1);
                    profileMenuActivity.finish();
                    return;
                }
                return;
            case 19:
                ProfileMenuFragment profileMenuFragment = (ProfileMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(profileMenuFragment, "this$0");
                Activity profileMenuHost = profileMenuFragment.getActivity();
                if (profileMenuHost != null) {
                    profileMenuHost.finish();
                    return;
                }
                return;
            case 20:
                CreatePurchaseCodeActivity createPurchaseCodeActivity = (CreatePurchaseCodeActivity) this.target;
                Intrinsics.checkNotNullParameter(createPurchaseCodeActivity, "this$0");
                // Back handling is left to the activity, which knows the current step.
                createPurchaseCodeActivity.handleBack();
                return;
            case 22:
                UnsubscribeCodeFragment unsubscribeCodeFragment = (UnsubscribeCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(unsubscribeCodeFragment, "this$0");
                // This opens the forgotten-code flow for the purchase code type.
                unsubscribeCodeFragment.startActivity(CodeForgotActivity.createIntent(unsubscribeCodeFragment.getContext(), CydaZaType.PURCHASE));
                return;
            case 23:
                UnsubscriptionFragment unsubscriptionFragment = (UnsubscriptionFragment) this.target;
                Intrinsics.checkNotNullParameter(unsubscriptionFragment, "this$0");
                ComponentActivity unsubscriptionActivity = unsubscriptionFragment.getActivity();
                if (unsubscriptionActivity != null) {
                    unsubscriptionActivity.onBackPressed();
                    return;
                }
                return;
            case 24:
                SpeedTestKoFragment speedTestKoFragment = (SpeedTestKoFragment) this.target;
                Intrinsics.checkNotNullParameter(speedTestKoFragment, "this$0");
                FragmentActivity speedTestHost = speedTestKoFragment.getActivity();
                // The speed test screen is closed only when the fragment is hosted by
                // SpeedTestActivity.
                if (speedTestHost instanceof SpeedTestActivity) {
                    speedTestActivity = (SpeedTestActivity) speedTestHost;
                }
                if (speedTestActivity != null) {
                    speedTestActivity.finish();
                    return;
                }
                return;
            default:
                VodPurchaseCodeFragment vodPurchaseCodeFragment = (VodPurchaseCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(vodPurchaseCodeFragment, "this$0");
                ComponentActivity vodPurchaseActivity = vodPurchaseCodeFragment.getActivity();
                if (vodPurchaseActivity != null) {
                    vodPurchaseActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
