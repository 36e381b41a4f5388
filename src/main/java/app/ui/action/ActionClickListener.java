package app.ui.action;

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
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b_2;
import androidx.fragment.app.s_2;

import blur.BlurredBackground;

import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;

import helpers.ClickDispatcher;

import library.DeleteSuggestionFragment;

import app.library.ui.LibraryDeleteConfirmationFragment;
import app.library.ui.LibraryMenuFragment;
import app.library.ui.WatchedSuggestionDeleteFragment;

import live.LiveItem;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.DvbTestActivity;
import net.soldenia.androidtv.ui.WebviewActivity;
import net.soldenia.androidtv.ui.error.ErrorActivity;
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

import app.profilemenu.ProfileDeleteErrorFragment;
import app.profilemenu.ProfileMenuFragment;

import profiles.ProfileViewHolder;

import app.profile2.ProfileWelcomeFragment;

import purchase.PurchaseCodePresenter;

import recording2.RecordLimitFragment;
import recording2.RecordMarginFragment;
import recording2.RecordResultCallback;
import recording2.RecordingFragment;

import records.RecordItem;

import app.replay.ReplayContentData;

import speedtest.SpeedTestKoFragment;

import app.state.CydaZaType;

import ui.subscription.UnsubscribeCodeFragment;
import ui.subscription.UnsubscriptionFragment;

import app.terms.WelcomeTermFragment;

import toasts.Toasts;

import vod.catalog.VodCatalogBannerViewHolder;

import app.vod.purchase.VodPurchaseCodeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One listener class serves many screens. actionId picks the handler, and target must be the exact
 * type that handler casts to, otherwise the click fails with ClassCastException. Any id outside 0
 * to 24 falls to the default branch, which expects a VodPurchaseCodeFragment.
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
        Intent intent = null;
        String policyUrl = null;
        ProfileMenuActivity profileMenuActivity = null;
        SpeedTestActivity speedTestActivity = null;
        switch (id) {
            case 0:
                CodeForgotActivity codeForgotActivity = (CodeForgotActivity) this.target;
                int defaultFlag = CodeForgotActivity.defaultFlag;
                c2.b_2.g(codeForgotActivity, "this$0");
                // -1 is RESULT_OK, set before anything else so the caller sees success.
                codeForgotActivity.setResult(-1);
                codeForgotActivity.w.b();
                return;
            case 1:
                DvbTestActivity dvbTestActivity = (DvbTestActivity) this.target;
                int defaultTrackIndex = DvbTestActivity.defaultTrackIndex;
                c2.b_2.g(dvbTestActivity, "this$0");
                // Each missing piece ends the click without any message: no DVB input id, no
                // TvInputManager, or no TvInputInfo for that id.
                String findDvbInputId = dvbTestActivity.findDvbInputId();
                if (findDvbInputId != null) {
                    // The input id is stored before the setup screen is launched, whether or not
                    // the later lookups succeed.
                    dvbTestActivity.inputId = findDvbInputId;
                    TvInputManager tvInputManager = dvbTestActivity.tvInputManager;
                    if (tvInputManager != null) {
                        TvInputInfo tvInputInfo = tvInputManager.getTvInputInfo(findDvbInputId);
                        if (tvInputInfo != null) {
                            Intent createSetupIntent = tvInputInfo.createSetupIntent();
                            String stringExtra = dvbTestActivity.getIntent().getStringExtra("startfrom");
                            // The activity's "startfrom" extra is forwarded under another key and
                            // may be null.
                            createSetupIntent.putExtra("test_factory_value", stringExtra);
                            Log.i(dvbTestActivity.tag, "will start setup intent " + createSetupIntent + " / start from: " + stringExtra);
                            dvbTestActivity.inputLauncher.a(createSetupIntent, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                s9.a_2 action = (s9.a_2) this.target;
                ErrorActivity.Launcher launcher = ErrorActivity.Companion;
                c2.b_2.g(action, "$action");
                action.invoke();
                return;
            case 3:
                EpgMenuFragment epgMenuFragment = (EpgMenuFragment) this.target;
                int zeroIndex = EpgMenuFragment.zeroIndex;
                c2.b_2.g(epgMenuFragment, "this$0");
                EpgMenuListener epgMenuListener = epgMenuFragment.listener;
                // With no listener attached, the record click is ignored.
                if (epgMenuListener != null) {
                    epgMenuListener.onRecord();
                    return;
                }
                return;
            case 4:
                PlayReplayContentActivity playReplayContentActivity = (PlayReplayContentActivity) this.target;
                PlayReplayContentActivity.Companion companion = PlayReplayContentActivity.Companion;
                c2.b_2.g(playReplayContentActivity, "this$0");
                ReplayContentData replayContentData = playReplayContentActivity.replayContentData;
                if (replayContentData != null) {
                    // The player intent is only built when both the replay data and its playback
                    // data are present.
                    PlaybackItem playbackPlayerData = replayContentData.playbackPlayerData;
                    if (playbackPlayerData != null) {
                        intent = new Intent(playReplayContentActivity, PlaybackPlayerActivity.class).putExtra("PLAYBACK_PLAYER_DATA", playbackPlayerData);
                        c2.b_2.f(intent, "Intent(context, Playback…DATA, playbackPlayerData)");
                    }
                }
                playReplayContentActivity.startActivity(intent);
                return;
            case 5:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) this.target;
                int defaultIndex = ProfileViewHolder.DEFAULT_INDEX;
                c2.b_2.g(profileViewHolder, "this$0");
                ClickDispatcher.dispatch(profileViewHolder, profileViewHolder.onClick);
                return;
            case 6:
                LibraryDeleteListActivity libraryDeleteListActivity = (LibraryDeleteListActivity) this.target;
                LibraryDeleteListActivity.Companion libraryCompanion = LibraryDeleteListActivity.Companion;
                c2.b_2.g(libraryDeleteListActivity, "this$0");
                List<RecordItem> selectedItems = libraryDeleteListActivity.adapter.getSelectedItems();
                ArrayList<String> arrayList = new ArrayList<>(i9.h_2.X(selectedItems, 10));
                // getSelectedItems must return an ArrayList. Any other List type fails this cast.
                Iterator<RecordItem> it = ((ArrayList<RecordItem>) selectedItems).iterator();
                // Record ids are collected in selection order and passed unchanged to the
                // confirmation screen.
                while (it.hasNext()) {
                    arrayList.add(it.next().id);
                }
                // An empty selection only shows a toast, and no confirmation screen is opened.
                if (arrayList.isEmpty()) {
                    Toasts.showToast(libraryDeleteListActivity, R.string.library_delete_suggestion_list_no_recordings, false, 2);
                    return;
                }
                FragmentManager supportFragmentManager = libraryDeleteListActivity.r1();
                c2.b_2.f(supportFragmentManager, "supportFragmentManager");
                b_2 deleteTransaction = new b_2(supportFragmentManager);
                // The selected ids travel to the confirmation fragment as its arguments, built by
                // createArguments.
                deleteTransaction.c(R.id.container, LibraryDeleteConfirmationFragment.class, LibraryDeleteConfirmationFragment.Companion.createArguments(arrayList));
                deleteTransaction.e(null);
                deleteTransaction.l();
                return;
            case 7:
                DeleteSuggestionFragment deleteSuggestionFragment = (DeleteSuggestionFragment) this.target;
                y9.h_2<Object>[] deleteSuggestionProperties = DeleteSuggestionFragment.delegatedProperties;
                c2.b_2.g(deleteSuggestionFragment, "this$0");
                deleteSuggestionFragment.P1(false, false);
                return;
            case 8:
                WatchedSuggestionDeleteFragment watchedSuggestionDeleteFragment = (WatchedSuggestionDeleteFragment) this.target;
                WatchedSuggestionDeleteFragment.Factory factory = WatchedSuggestionDeleteFragment.factory;
                c2.b_2.g(watchedSuggestionDeleteFragment, "this$0");
                FragmentManager parentFragmentManager = watchedSuggestionDeleteFragment.N0();
                b_2 replaceTransaction = new b_2(parentFragmentManager);
                replaceTransaction.i(R.id.fragments_container, replaceTransaction.g(LibraryDeleteConfirmationFragment.class, watchedSuggestionDeleteFragment.w_2), null);
                replaceTransaction.e(null);
                replaceTransaction.l();
                return;
            case 9:
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                int libraryMenuDefault = LibraryMenuFragment.DEFAULT;
                c2.b_2.g(libraryMenuFragment, "this$0");
                ComponentActivity libraryMenuActivity = libraryMenuFragment.B0();
                // This closes the menu through the host's back handling. A detached fragment
                // ignores the click.
                if (libraryMenuActivity != null) {
                    libraryMenuActivity.onBackPressed();
                    return;
                }
                return;
            case 10:
                VodCatalogBannerViewHolder vodCatalogBannerViewHolder = (VodCatalogBannerViewHolder) this.target;
                int defaultPosition = VodCatalogBannerViewHolder.DEFAULT_POSITION;
                c2.b_2.g(vodCatalogBannerViewHolder, "this$0");
                UiVodItem uiVodItem = vodCatalogBannerViewHolder.item;
                // Without a bound item, the banner click is ignored.
                if (uiVodItem != null) {
                    vodCatalogBannerViewHolder.onItemClick.invoke(uiVodItem);
                    return;
                }
                return;
            case 11:
                ProfileWelcomeFragment profileWelcomeFragment = (ProfileWelcomeFragment) this.target;
                int defaultCode = ProfileWelcomeFragment.defaultCode;
                c2.b_2.g(profileWelcomeFragment, "this$0");
                ComponentActivity profileWelcomeActivity = profileWelcomeFragment.B0();
                if (profileWelcomeActivity != null) {
                    profileWelcomeActivity.onBackPressed();
                    return;
                }
                return;
            case 12:
                WelcomeTermFragment welcomeTermFragment = (WelcomeTermFragment) this.target;
                int defaultInt = WelcomeTermFragment.DEFAULT_INT;
                c2.b_2.g(welcomeTermFragment, "this$0");
                Bundle bundle = welcomeTermFragment.w_2;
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
                        welcomeTermFragment.N1(WebviewActivity.newIntent(welcomeTermFragment.E0(), policyUrl));
                    }
                }
                return;
            case 13:
                PlayerCydaZaActivity playerCydaZaActivity = (PlayerCydaZaActivity) this.target;
                PlayerCydaZaActivity.Companion cydaZaCompanion = PlayerCydaZaActivity.Companion;
                c2.b_2.g(playerCydaZaActivity, "this$0");
                playerCydaZaActivity.w.b();
                return;
            case 14:
                PlayerPurchaseCodeFragment playerPurchaseCodeFragment = (PlayerPurchaseCodeFragment) this.target;
                y9.h_2<Object>[] playerPurchaseProperties = PlayerPurchaseCodeFragment.propertyDelegates;
                c2.b_2.g(playerPurchaseCodeFragment, "this$0");
                ComponentActivity playerPurchaseActivity = playerPurchaseCodeFragment.B0();
                if (playerPurchaseActivity != null) {
                    playerPurchaseActivity.onBackPressed();
                    return;
                }
                return;
            case 15:
                RecordLimitFragment recordLimitFragment = (RecordLimitFragment) this.target;
                int zeroValue = RecordLimitFragment.ZERO_VALUE;
                c2.b_2.g(recordLimitFragment, "this$0");
                ComponentActivity recordLimitActivity = recordLimitFragment.B0();
                if (recordLimitActivity != null) {
                    recordLimitActivity.onBackPressed();
                    return;
                }
                return;
            case 16:
                RecordingFragment recordingFragment = (RecordingFragment) this.target;
                y9.h_2<Object>[] recordingProperties = RecordingFragment.propertyDelegates;
                c2.b_2.g(recordingFragment, "this$0");
                // The margin screen is only opened when there is a program or a live item to
                // record. With neither, the click does nothing.
                if (recordingFragment.program != null || recordingFragment.getLiveItem() != null) {
                    // A snapshot is only taken when the host is EPGMenuActivity. Any other host
                    // clears the shared background bitmap, so a snapshot from an earlier EPG visit
                    // is not reused. If the context is null, the previous value is left untouched.
                    if (recordingFragment.B0() instanceof EPGMenuActivity) {
                        Context context = recordingFragment.E0();
                        if (context != null) {
                            // Blurred, downscaled snapshot of the record screen used as background
                            View recordContainer = recordingFragment.getBinding().fragmentRecordContainer;
                            c2.b_2.f(recordContainer, "binding.fragmentRecordContainer");
                            // The container must already be laid out. Bitmap.createBitmap throws
                            // IllegalArgumentException when the width or height is 0, so this
                            // branch relies on the record screen having been measured before the
                            // click.
                            Bitmap createBitmap = Bitmap.createBitmap(recordContainer.getWidth(), recordContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            recordContainer.draw(new Canvas(createBitmap));
                            // The snapshot is downscaled by 5 in each direction using integer
                            // division. For example, 1920x1080 becomes 384x216. A side shorter
                            // than 5 pixels gives 0, and createScaledBitmap then throws.
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, recordContainer.getWidth() / 5, recordContainer.getHeight() / 5, false);
                            c2.b_2.f(createScaledBitmap, "createScaledBitmap(bitma\u2026.height / divider, false)");
                            RenderScript renderScript = RenderScript.create(context);
                            Allocation createFromBitmap = Allocation.createFromBitmap(renderScript, createScaledBitmap);
                            Allocation createTyped = Allocation.createTyped(renderScript, createFromBitmap.getType());
                            // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmap that
                            // the input allocation is built from.
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            // The radius applies to the downscaled image, so 10 here spreads over
                            // about 50 pixels at full size. ScriptIntrinsicBlur only accepts radii
                            // above 0 and up to 25.
                            blur.setRadius(10.0f);
                            blur.setInput(createFromBitmap);
                            blur.forEach(createTyped);
                            // The blurred result is written back into the scaled bitmap, so the
                            // published bitmap is the blurred copy rather than the raw snapshot.
                            createTyped.copyTo(createScaledBitmap);
                            BlurredBackground.bitmap = createScaledBitmap;
                        }
                    } else {
                        BlurredBackground.bitmap = null;
                    }
                    ProgramData programData = recordingFragment.program;
                    LiveItem liveItem = recordingFragment.getLiveItem();
                    Integer startMargin = recordingFragment.startMargin;
                    // An unset start margin falls back to 15. The end margin below uses the same
                    // default.
                    int marginBefore = startMargin == null ? 15 : startMargin.intValue();
                    Integer endMargin = recordingFragment.endMargin;
                    int marginAfter = endMargin != null ? endMargin.intValue() : 15;
                    RecordResultCallback recordResultCallback = new RecordResultCallback(recordingFragment);
                    RecordMarginFragment recordMarginFragment = new RecordMarginFragment();
                    // These four keys are the argument names handed to the margin screen. The
                    // program or the live item may be null, but not both, as checked above.
                    h9.e_2[] pairArr = new h9.e_2[4];
                    pairArr[0] = new h9.e_2<>("PROGRAM_ARG", programData);
                    pairArr[1] = new h9.e_2<>("LIVE_ITEM_ARG", liveItem);
                    pairArr[2] = new h9.e_2<>("MARGIN_BEFORE_ARG", Integer.valueOf(marginBefore));
                    pairArr[3] = new h9.e_2<>("MARGIN_AFTER_ARG", Integer.valueOf(marginAfter));
                    recordMarginFragment.I1(d.i_2.g(pairArr));
                    // Margin changes come back through this callback, which holds the recording
                    // fragment.
                    recordMarginFragment.onMarginChanged = recordResultCallback;
                    // Without a container id, nothing is shown, even though the blurred background
                    // may already have been replaced above.
                    Integer containerFragmentId = recordingFragment.getContainerFragmentId();
                    if (containerFragmentId != null) {
                        int intValue = containerFragmentId.intValue();
                        FragmentManager recordFragmentManager = recordingFragment.N0();
                        b_2 marginTransaction = new b_2(recordFragmentManager);
                        marginTransaction.i(intValue, recordMarginFragment, null);
                        marginTransaction.e(null);
                        marginTransaction.l();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                EditCydaZaActivity editCydaZaActivity = (EditCydaZaActivity) this.target;
                EditCydaZaActivity.Companion editParentalCompanion = EditCydaZaActivity.Companion;
                c2.b_2.g(editCydaZaActivity, "this$0");
                // This leaves without saving anything.
                editCydaZaActivity.finish();
                return;
            case 18:
                ProfileDeleteErrorFragment profileDeleteErrorFragment = (ProfileDeleteErrorFragment) this.target;
                int noValue = ProfileDeleteErrorFragment.NO_VALUE;
                c2.b_2.g(profileDeleteErrorFragment, "this$0");
                s_2 profileDeleteHost = profileDeleteErrorFragment.B0();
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
                int requestCodeNone = ProfileMenuFragment.REQUEST_CODE_NONE;
                c2.b_2.g(profileMenuFragment, "this$0");
                Activity profileMenuHost = profileMenuFragment.B0();
                if (profileMenuHost != null) {
                    profileMenuHost.finish();
                    return;
                }
                return;
            case 20:
                CreatePurchaseCodeActivity createPurchaseCodeActivity = (CreatePurchaseCodeActivity) this.target;
                int createDefaultStep = CreatePurchaseCodeActivity.DEFAULT_STEP;
                c2.b_2.g(createPurchaseCodeActivity, "this$0");
                // Back handling is left to the activity, which knows the current step.
                createPurchaseCodeActivity.handleBack();
                return;
            case 21:
                EditPurchaseCodeActivity editPurchaseCodeActivity = (EditPurchaseCodeActivity) this.target;
                int editDefaultStep = EditPurchaseCodeActivity.DEFAULT_STEP;
                c2.b_2.g(editPurchaseCodeActivity, "this$0");
                boolean codeValid = true;
                // When no attempts remain, the code is rejected before its length is checked. The
                // quantity passed is 0, so the plural form for zero is chosen.
                if (editPurchaseCodeActivity.remainingAttempts == 0) {
                    editPurchaseCodeActivity.showError(editPurchaseCodeActivity.getResources().getQuantityString(R.plurals.edit_purchase_code_error_actual_code, editPurchaseCodeActivity.remainingAttempts, Integer.valueOf(editPurchaseCodeActivity.remainingAttempts)));
                    codeValid = false;
                } else if (((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).getCode().length() != 4) {
                    String uncompletedMessage = editPurchaseCodeActivity.getResources().getString(R.string.uncompleted_code);
                    c2.b_2.f(uncompletedMessage, "resources.getString(R.string.uncompleted_code)");
                    editPurchaseCodeActivity.showError(uncompletedMessage);
                    codeValid = false;
                }
                // This is reached only after both checks pass. Before moving on, the error line is
                // hidden with View.INVISIBLE, which keeps its layout space.
                if (codeValid) {
                    ((TextView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCodeError)).setVisibility(4);
                    // Step 0 collects the current code. It is stored in currentInput, and the
                    // field is cleared for the new code in step 1.
                    if (editPurchaseCodeActivity.step == 0) {
                        editPurchaseCodeActivity.currentInput = ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).getCode();
                        editPurchaseCodeActivity.step = 1;
                        editPurchaseCodeActivity.updateStep();
                        ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).clear();
                        ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).requestFocus();
                        return;
                    }
                    // The loading flag lets only one change request run at a time. A repeated
                    // click while loading sends nothing, but it still shows the checking toast
                    // below.
                    if (!editPurchaseCodeActivity.loading) {
                        editPurchaseCodeActivity.loading = true;
                        PurchaseCodePresenter purchaseCodePresenter = editPurchaseCodeActivity.presenter;
                        // Processing never goes past an unset presenter. If the call above
                        // returns, the throw still ends the click with an exception.
                        if (purchaseCodePresenter == null) {
                            c2.b_2.o("presenter");
                            throw null;
                        }
                        String currentCode = editPurchaseCodeActivity.currentInput;
                        String code = ((NumericCodeView) editPurchaseCodeActivity.findCachedView(R.id.editPurchaseCode)).getCode();
                        // The code stored in step 0 is sent as the current code, and the field's
                        // content as the new one.
                        purchaseCodePresenter.changeCode(currentCode, code);
                    }
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(editPurchaseCodeActivity, editPurchaseCodeActivity.getResources().getString(R.string.edit_purchase_code_checking), 0).show();
                    return;
                } else {
                    return;
                }
            case 22:
                UnsubscribeCodeFragment unsubscribeCodeFragment = (UnsubscribeCodeFragment) this.target;
                y9.h_2<Object>[] unsubscribeCodeProperties = UnsubscribeCodeFragment.propertyDelegates;
                c2.b_2.g(unsubscribeCodeFragment, "this$0");
                // This opens the forgotten-code flow for the purchase code type.
                unsubscribeCodeFragment.N1(CodeForgotActivity.createIntent(unsubscribeCodeFragment.E0(), CydaZaType.PURCHASE));
                return;
            case 23:
                UnsubscriptionFragment unsubscriptionFragment = (UnsubscriptionFragment) this.target;
                y9.h_2<Object>[] unsubscriptionProperties = UnsubscriptionFragment.propertyDelegates;
                c2.b_2.g(unsubscriptionFragment, "this$0");
                ComponentActivity unsubscriptionActivity = unsubscriptionFragment.B0();
                if (unsubscriptionActivity != null) {
                    unsubscriptionActivity.onBackPressed();
                    return;
                }
                return;
            case 24:
                SpeedTestKoFragment speedTestKoFragment = (SpeedTestKoFragment) this.target;
                y9.h_2<Object>[] speedTestProperties = SpeedTestKoFragment.properties;
                c2.b_2.g(speedTestKoFragment, "this$0");
                s_2 speedTestHost = speedTestKoFragment.B0();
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
                y9.h_2<Object>[] vodPurchaseProperties = VodPurchaseCodeFragment.bindingProperties;
                c2.b_2.g(vodPurchaseCodeFragment, "this$0");
                ComponentActivity vodPurchaseActivity = vodPurchaseCodeFragment.B0();
                if (vodPurchaseActivity != null) {
                    vodPurchaseActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
