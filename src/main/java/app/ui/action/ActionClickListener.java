/*
 * Routes a view click to one of many screen-specific handlers. The constructor stores a target
 * object and an integer actionId, and onClick switches on actionId, casts target to the type that
 * case expects and acts on it. Many cases leave the current screen through finish, dismiss or a
 * back press, while others start activities, push fragments onto a back stack, forward to a
 * callback held by the target, or run a two-step purchase-code edit. Both fields are final, so
 * each listener instance runs the same handler on every click and keeps no state of its own
 * between clicks.
 */
package app.ui.action;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.URLUtil;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import common.ActionBarContainer;

import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;

import library.DeleteSuggestionFragment;

import app.library.ui.LibraryDeleteConfirmationFragment;
import app.library.ui.LibraryMenuFragment;
import app.library.ui.WatchedSuggestionDeleteFragment;

import util.bitstream.ExtensionsKt;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.DvbTestActivity;
import livetv.LiveItem;

import net.soldenia.androidtv.ui.WebviewActivity;
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity;
import net.soldenia.androidtv.ui.main.home.category.PlayReplayContentActivity;
import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity;
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;
import net.soldenia.androidtv.ui.settings.test.SpeedTestActivity;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.core.model.ProgramData;

import app.parcel.UiVodItem;

import app.tv.model.PlaybackItem;

import player.purchase.PlayerPurchaseCodeFragment;

import purchase.PurchaseCodePresenter;

import app.profilemenu.ProfileDeleteErrorFragment;
import app.profilemenu.ProfileMenuFragment;

import profiles.ProfileViewHolder;

import app.profile2.ProfileWelcomeFragment;

import records.RecordItem;

import app.replay.PlayReplayContentData;

import recording2.RecordLimitFragment;
import recording2.RecordMarginFragment;
import recording2.RecordResultCallback;
import recording2.RecordingFragment;

import speedtest.SpeedTestKoFragment;

import app.state.CydaZaType;

import ui.subscription.UnsubscribeCodeFragment;
import ui.subscription.UnsubscriptionFragment;

import app.terms.WelcomeTermFragment;

import vod.catalog.VodCatalogBannerViewHolder;

import app.vod.purchase.VodPurchaseCodeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * One listener class serves many screens. actionId picks the handler, and target must be the exact
 * type that handler casts to, otherwise the click fails with ClassCastException. Any id without a
 * case falls to the default branch, which expects a VodPurchaseCodeFragment.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object the selected handler casts and works on; each case also passes it to a not-null
     * check, so a null target ends the click with an exception instead of doing anything.
     */
    public final Object target;
    /**
     * Selects the switch case in onClick: 0 to 24 each have a dedicated handler, and every other
     * value, negative ones included, reaches the default branch.
     */
    public final int actionId;

    /**
     * Takes the target first and the id second; nothing is checked here, so a wrong pairing only
     * shows up when the view is clicked.
     */
    public ActionClickListener(Object obj, int id) {
        this.actionId = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The locals below start as null and are filled only by cases that find what they need, so
        // a later null test in that case means "skip the action".
        int id = this.actionId;
        Intent intent = null;
        String policyUrl = null;
        ProfileMenuActivity profileMenuActivity = null;
        SpeedTestActivity speedTestActivity = null;
        switch (id) {
            case 0:
                CodeForgotActivity codeForgotActivity = (CodeForgotActivity) this.target;
                Intrinsics.checkNotNullParameter(codeForgotActivity, "this$0");
                // RESULT_OK is set before anything else so the caller sees success.
                codeForgotActivity.setResult(Activity.RESULT_OK);
                // Goes through the back dispatcher instead of finish, so any registered back
                // callbacks run with the RESULT_OK already in place.
                codeForgotActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                DvbTestActivity dvbTestActivity = (DvbTestActivity) this.target;
                Intrinsics.checkNotNullParameter(dvbTestActivity, "this$0");
                // A null input id means no matching input was found, and the click ends without
                // any visible effect.
                String inputId = dvbTestActivity.findDvbInputId();
                if (inputId != null) {
                    dvbTestActivity.setInputId(inputId);
                    // Each lookup in this chain can come back null; any null stops the flow
                    // silently at that step.
                    TvInputManager tvInputManager = dvbTestActivity.getTvInputManager();
                    if (tvInputManager != null) {
                        TvInputInfo tvInputInfo = tvInputManager.getTvInputInfo(inputId);
                        if (tvInputInfo != null) {
                            Intent setupIntent = tvInputInfo.createSetupIntent();
                            // The "startfrom" extra is copied from this activity's own launch
                            // intent into the setup intent; if it was absent, null is put under
                            // the new key.
                            String stringExtra = dvbTestActivity.getIntent().getStringExtra("startfrom");
                            setupIntent.putExtra("test_factory_value", stringExtra);
                            Log.i(dvbTestActivity.getTag(), "will start setup intent " + setupIntent + " / start from: " + stringExtra);
                            // Launched through the activity's result launcher, so the outcome of
                            // the setup screen comes back to that launcher's callback, not to this
                            // listener.
                            dvbTestActivity.getResultLauncher().launch(setupIntent, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The target here is just a Kotlin function value, so this case is a generic
                // bridge that runs whatever zero-argument action the caller supplied.
                Function0 action = (Function0) this.target;
                Intrinsics.checkNotNullParameter(action, "$action");
                action.invoke();
                return;
            case 3:
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(epgMenuFragment, "this$0");
                // The listener can be unset; then the record click is dropped.
                EpgMenuListener epgMenuListener = epgMenuFragment.getListener();
                if (epgMenuListener != null) {
                    epgMenuListener.onRecord();
                    return;
                }
                return;
            case 4:
                PlayReplayContentActivity playReplayContentActivity = (PlayReplayContentActivity) this.target;
                Intrinsics.checkNotNullParameter(playReplayContentActivity, "this$0");
                // The intent is built only when both the replay data and its playback item exist;
                // otherwise intent stays null and nothing starts.
                PlayReplayContentData replayContentData = playReplayContentActivity.getReplayContentData();
                if (replayContentData != null) {
                    PlaybackItem playbackPlayerData = replayContentData.getReplayPlaybackPlayerData();
                    if (playbackPlayerData != null) {
                        // The playback item is passed under the PLAYBACK_PLAYER_DATA key, which
                        // the player screen must read with the same key.
                        intent = new Intent(playReplayContentActivity, PlaybackPlayerActivity.class).putExtra("PLAYBACK_PLAYER_DATA", playbackPlayerData);
                        Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, Playback…DATA, playbackPlayerData)");
                    }
                }
                if (intent != null) {
                    playReplayContentActivity.startActivity(intent);
                }
                return;
            case 5:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) this.target;
                Intrinsics.checkNotNullParameter(profileViewHolder, "this$0");
                // The adapter position is read at click time, so it reflects the holder's current
                // place in the list, not where it was first bound.
                profileViewHolder.getOnClick().invoke(profileViewHolder.getAdapterPosition());
                return;
            case 6:
                LibraryDeleteListActivity libraryDeleteListActivity = (LibraryDeleteListActivity) this.target;
                Intrinsics.checkNotNullParameter(libraryDeleteListActivity, "this$0");
                // The checked items are reduced to their ids, for example three checked records
                // yield three id strings in the same iteration order.
                List<RecordItem> selectedItems = libraryDeleteListActivity.getAdapter().getCheckedItems();
                // collectionSizeOrDefault sizes the list to the checked collection's size, falling
                // back to 10 only when the value is not a Collection.
                ArrayList<String> recordIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                // getCheckedItems must return an ArrayList. Any other List type fails this cast.
                Iterator<RecordItem> it = ((ArrayList<RecordItem>) selectedItems).iterator();
                while (it.hasNext()) {
                    recordIds.add(it.next().getId());
                }
                // With nothing checked, a toast is shown and no confirmation screen opens.
                if (recordIds.isEmpty()) {
                    ExtensionsKt.showToast(libraryDeleteListActivity, R.string.library_delete_suggestion_list_no_recordings, false);
                    return;
                }
                FragmentManager supportFragmentManager = libraryDeleteListActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // The confirmation fragment is added over the list rather than replacing it, and
                // the back stack entry lets a back press remove it and return to the list.
                FragmentTransaction deleteTransaction = supportFragmentManager.beginTransaction();
                // The ids reach the confirmation screen only through the arguments built by its
                // factory.
                deleteTransaction.add(R.id.container, LibraryDeleteConfirmationFragment.class, LibraryDeleteConfirmationFragment.Factory.createArguments(recordIds));
                deleteTransaction.addToBackStack(null);
                deleteTransaction.commit();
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
                // The confirmation screen replaces this one in fragments_container and receives
                // this fragment's own arguments unchanged, so whatever ids were given here are the
                // ones it works with.
                replaceTransaction.replace(R.id.fragments_container, LibraryDeleteConfirmationFragment.class, watchedSuggestionDeleteFragment.getArguments());
                // Being on the back stack, a back press restores this fragment.
                replaceTransaction.addToBackStack(null);
                replaceTransaction.commit();
                return;
            case 9:
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(libraryMenuFragment, "this$0");
                // getActivity is null when the fragment is detached; the click then does nothing.
                ComponentActivity libraryMenuActivity = libraryMenuFragment.getActivity();
                if (libraryMenuActivity != null) {
                    libraryMenuActivity.onBackPressed();
                    return;
                }
                return;
            case 10:
                VodCatalogBannerViewHolder vodCatalogBannerViewHolder = (VodCatalogBannerViewHolder) this.target;
                Intrinsics.checkNotNullParameter(vodCatalogBannerViewHolder, "this$0");
                UiVodItem uiVodItem = vodCatalogBannerViewHolder.getItem();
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
                // The policy URL comes from the fragment arguments; missing arguments or a missing
                // key give null and no page opens.
                Bundle bundle = welcomeTermFragment.getArguments();
                String url = bundle == null ? null : bundle.getString("URL_POLICY_ARG");
                if (url != null) {
                    // policyUrl is set only for a string URLUtil accepts, so a malformed value is
                    // ignored rather than opened.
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
                // Unlike case 0, no result code is set before going back.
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
            case 16:
                RecordingFragment recordingFragment = (RecordingFragment) this.target;
                Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
                // The margin screen opens only when at least one of program or live item is
                // present; with both null the click does nothing.
                if (recordingFragment.getProgram() != null || recordingFragment.getLiveItem() != null) {
                    // The blurred snapshot is made only when the host is the EPG menu activity;
                    // any other host clears the shared background bitmap instead.
                    if (recordingFragment.getActivity() instanceof EPGMenuActivity) {
                        Context context = recordingFragment.getContext();
                        if (context != null) {
                            // Blurred, downscaled snapshot of the record screen used as background
                            View recordContainer = recordingFragment.requireView();
                            Intrinsics.checkNotNullExpressionValue(recordContainer, "requireView()");
                            Bitmap createBitmap = Bitmap.createBitmap(recordContainer.getWidth(), recordContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            recordContainer.draw(new Canvas(createBitmap));
                            // Downscaling by 5 before blurring cuts the work and widens the blur's
                            // visual reach; for example a 1920 by 1080 view becomes 384 by 216,
                            // with integer division dropping any remainder.
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, recordContainer.getWidth() / 5, recordContainer.getHeight() / 5, false);
                            Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitma\u2026.height / divider, false)");
                            RenderScript renderScript = RenderScript.create(context);
                            Allocation createFromBitmap = Allocation.createFromBitmap(renderScript, createScaledBitmap);
                            // A second allocation of the same type receives the blur output,
                            // because the input allocation is read by the script while it runs.
                            Allocation createTyped = Allocation.createTyped(renderScript, createFromBitmap.getType());
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            // Radius 10 is applied to the already downscaled image, so the visible
                            // softness is roughly five times larger at full size.
                            blur.setRadius(10.0f);
                            blur.setInput(createFromBitmap);
                            blur.forEach(createTyped);
                            // The result is copied back into the scaled bitmap itself, which is
                            // then the object stored in ActionBarContainer.
                            createTyped.copyTo(createScaledBitmap);
                            // The script, both allocations and the RenderScript context are
                            // released right after use; the bitmap stays valid after they are
                            // destroyed.
                            blur.destroy();
                            createTyped.destroy();
                            createFromBitmap.destroy();
                            renderScript.destroy();
                            ActionBarContainer.setBackgroundBitmap(createScaledBitmap);
                        }
                    } else {
                        ActionBarContainer.setBackgroundBitmap(null);
                    }
                    ProgramData programData = recordingFragment.getProgram();
                    LiveItem liveItem = recordingFragment.getLiveItem();
                    Integer startMargin = recordingFragment.getStartMargin();
                    // Missing margins fall back to 15: a null start margin with an end margin of 5
                    // gives MARGIN_BEFORE_ARG 15 and MARGIN_AFTER_ARG 5.
                    int marginBefore = startMargin == null ? 15 : startMargin.intValue();
                    Integer endMargin = recordingFragment.getEndMargin();
                    int marginAfter = endMargin != null ? endMargin.intValue() : 15;
                    // The callback wraps the recording fragment so margin changes made on the next
                    // screen are reported back to it.
                    RecordResultCallback recordResultCallback = new RecordResultCallback(recordingFragment);
                    RecordMarginFragment recordMarginFragment = new RecordMarginFragment();
                    Pair[] pairArr = new Pair[4];
                    pairArr[0] = new Pair<>("PROGRAM_ARG", programData);
                    pairArr[1] = new Pair<>("LIVE_ITEM_ARG", liveItem);
                    pairArr[2] = new Pair<>("MARGIN_BEFORE_ARG", Integer.valueOf(marginBefore));
                    pairArr[3] = new Pair<>("MARGIN_AFTER_ARG", Integer.valueOf(marginAfter));
                    // The four keys here are what the margin fragment receives; program or live
                    // item may still be null individually.
                    recordMarginFragment.setArguments(BundleKt.bundleOf(pairArr));
                    recordMarginFragment.setOnMarginChanged(recordResultCallback);
                    Integer containerFragmentId = recordingFragment.getContainerFragmentId();
                    // Without a container id the margin fragment is built but never shown.
                    if (containerFragmentId != null) {
                        int intValue = containerFragmentId.intValue();
                        FragmentManager recordFragmentManager = recordingFragment.getParentFragmentManager();
                        FragmentTransaction marginTransaction = recordFragmentManager.beginTransaction();
                        // Replacing inside the container with a back stack entry lets a back press
                        // return to the recording screen.
                        marginTransaction.replace(intValue, recordMarginFragment, null);
                        marginTransaction.addToBackStack(null);
                        marginTransaction.commit();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                EditCydaZaActivity editCydaZaActivity = (EditCydaZaActivity) this.target;
                Intrinsics.checkNotNullParameter(editCydaZaActivity, "this$0");
                editCydaZaActivity.finish();
                return;
            case 18:
                ProfileDeleteErrorFragment profileDeleteErrorFragment = (ProfileDeleteErrorFragment) this.target;
                Intrinsics.checkNotNullParameter(profileDeleteErrorFragment, "this$0");
                FragmentActivity profileDeleteHost = profileDeleteErrorFragment.getActivity();
                // Only a ProfileMenuActivity host is closed with RESULT_OK; any other host, or
                // none, leaves the click without effect.
                if (profileDeleteHost instanceof ProfileMenuActivity) {
                    profileMenuActivity = (ProfileMenuActivity) profileDeleteHost;
                }
                if (profileMenuActivity != null) {
                    profileMenuActivity.setResult(Activity.RESULT_OK);
                    profileMenuActivity.finish();
                    return;
                }
                return;
            case 19:
                ProfileMenuFragment profileMenuFragment = (ProfileMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(profileMenuFragment, "this$0");
                Activity profileMenuHost = profileMenuFragment.getActivity();
                // Any activity host is finished here, with no result code set.
                if (profileMenuHost != null) {
                    profileMenuHost.finish();
                    return;
                }
                return;
            case 20:
                CreatePurchaseCodeActivity createPurchaseCodeActivity = (CreatePurchaseCodeActivity) this.target;
                Intrinsics.checkNotNullParameter(createPurchaseCodeActivity, "this$0");
                // The activity's own back handling decides what happens, so this case adds no
                // rules of its own.
                createPurchaseCodeActivity.handleBack();
                return;
            case 21:
                EditPurchaseCodeActivity editPurchaseCodeActivity = (EditPurchaseCodeActivity) this.target;
                int editDefaultStep = EditPurchaseCodeActivity.DEFAULT_STEP;
                Intrinsics.checkNotNullParameter(editPurchaseCodeActivity, "this$0");
                boolean codeValid = true;
                // With no attempts left an error is shown and the code is not checked further; the
                // plural resource is chosen with quantity 0 and also receives 0 as its format
                // argument.
                if (editPurchaseCodeActivity.getRemainingAttempts() == 0) {
                    editPurchaseCodeActivity.showError(editPurchaseCodeActivity.getResources().getQuantityString(R.plurals.edit_purchase_code_error_actual_code, editPurchaseCodeActivity.getRemainingAttempts(), Integer.valueOf(editPurchaseCodeActivity.getRemainingAttempts())));
                    codeValid = false;
                } else if (((NumericCodeView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCode)).getCode().length() != 4) {
                    String uncompletedMessage = editPurchaseCodeActivity.getResources().getString(R.string.uncompleted_code);
                    Intrinsics.checkNotNullExpressionValue(uncompletedMessage, "resources.getString(R.string.uncompleted_code)");
                    editPurchaseCodeActivity.showError(uncompletedMessage);
                    codeValid = false;
                }
                // Reaching here means attempts remain and four digits were entered, so any earlier
                // error text is hidden first.
                if (codeValid) {
                    ((TextView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCodeError)).setVisibility(View.INVISIBLE);
                    // Step 0 only stores the typed code as the current input and advances to step
                    // 1; no request is made yet.
                    if (editPurchaseCodeActivity.getStep() == 0) {
                        editPurchaseCodeActivity.setCurrentInput(((NumericCodeView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCode)).getCode());
                        editPurchaseCodeActivity.setStep(1);
                        editPurchaseCodeActivity.updateUi();
                        ((NumericCodeView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCode)).resetDigits();
                        ((NumericCodeView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCode)).requestFocus();
                        return;
                    }
                    // The loading flag keeps a second press from sending another request while one
                    // is in progress.
                    if (!editPurchaseCodeActivity.getLoading()) {
                        editPurchaseCodeActivity.setLoading(true);
                        PurchaseCodePresenter purchaseCodePresenter = editPurchaseCodeActivity.presenter;
                        if (purchaseCodePresenter == null) {
                            // Reading the presenter before it has been assigned ends the click
                            // with an exception.
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                        String currentCode = editPurchaseCodeActivity.getCurrentInput();
                        String code = ((NumericCodeView) editPurchaseCodeActivity.findViewById(R.id.editPurchaseCode)).getCode();
                        // The code stored at step 0 is sent as the current value and the code now
                        // in the view as the new value.
                        purchaseCodePresenter.updatePurchaseCode(currentCode, code);
                    }
                    // The checking toast, with duration 0 being Toast.LENGTH_SHORT, is shown on
                    // every valid press past step 0, whether or not a request was started by it.
                    Toast.makeText(editPurchaseCodeActivity, editPurchaseCodeActivity.getResources().getString(R.string.edit_purchase_code_checking), 0).show();
                    return;
                } else {
                    return;
                }
            case 22:
                UnsubscribeCodeFragment unsubscribeCodeFragment = (UnsubscribeCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(unsubscribeCodeFragment, "this$0");
                // Opens the forgot-code screen in its PURCHASE mode; this fragment stays where it
                // is underneath.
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
                // Only a SpeedTestActivity host is finished; with any other host the click has no
                // effect.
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
                // The default branch handles every id without its own case by stepping back from
                // the host activity when there is one.
                ComponentActivity vodPurchaseActivity = vodPurchaseCodeFragment.getActivity();
                if (vodPurchaseActivity != null) {
                    vodPurchaseActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
