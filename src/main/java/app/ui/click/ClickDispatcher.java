/*
 * Turns a click on any view into one screen action, picked by the integer kind fixed at
 * construction and applied to the paired target object. Each branch casts target to one screen
 * type, then goes back, finishes, opens another screen or fragment, or hands input to a presenter.
 * The instance keeps no state beyond its two final fields, so the caller must pair each kind with
 * a target of the type that branch casts to. The pairing is checked only when a click arrives.
 * Most branches end quietly when a host activity, listener or data object they need is absent.
 */
package app.ui.click;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.player.PlayerChannelData;
import app.player.SubMenuToolbarData;
import app.playerinfo.MoreInfoFragment;
import app.playerinfo.PlayerInfoData;
import app.replay.PlayReplayContentData;
import app.parcel.UiVodItem;
import library2.RecordChannelSelectFragment;
import records.RecordItem;
import app.library.ui.CastingNameGetter;
import app.library.ui.LibraryMenuFragment;
import app.epg.ui.EpgMenuFragment;
import app.epg.ui.EpgMenuListener;
import app.library.ui.WatchedSuggestionDeleteFragment;
import app.state.CydaZaType;
import app.terms.PrivacyTermFragment;
import app.vod.purchase.RequestOfferCoroutine;
import app.vod.purchase.VodPurchaseCodeFragment;
import app.vod.purchase.VodPurchasePriceFragment;
import app.vod.purchase.VodSubscriptionFragment;
import app.vod.purchase.VodSubscriptionPresenter;
import app.player.menus.NextProgramMenuFragment;
import cyribex.CyriBexFragment;
import cyribex.UnauthorizedTvPlanFragment;
import recording2.RecordingFragment;
import liveprogress.LiveProgressRingData;
import playback.VideoHeight;
import app.text.DurationFormat;
import recording2.RecordLimitFragment;
import ui.subscription.SubscriptionDetailFragment;
import ui.subscription.UiSettingsSubscription;
import ui.subscription.UiSettingsSvodSubscription;
import ui.subscription.UiSettingsTvSubscription;
import ui.subscription.UnsubscribeCodeFragment;
import ui.subscription.UnsubscribeCodePresenter;

import util.bitstream.Logger;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

import net.soldenia.androidtv.storf.R;

import net.soldenia.androidtv.ui.CodeForgotActivity;
import net.soldenia.androidtv.ui.appletvplus.AppleTvPlusActivity;
import net.soldenia.androidtv.ui.main.home.category.PlayReplayContentActivity;
import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity;
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity;
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity;
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity;
import net.soldenia.androidtv.ui.quit.QuitAppActivity;
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity;
import net.soldenia.core.repository.model.Casting;
import net.soldenia.core.repository.model.ChannelOfferType;
import net.soldenia.core.repository.model.TvSubscription;

/**
 * Shared click listener: {@code kind} selects the action, {@code target} is the screen it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Object the selected branch acts on. Its runtime type is fixed by kind, and nothing checks it
     * until onClick runs.
     */
    public final Object target;
    /**
     * Branch selector. Values 0 through 22 have their own case except 17, which, like any other
     * unmatched value, runs the default VodSubscriptionFragment branch.
     */
    public final int kind;

    /**
     * Stores both values without validation, so a wrong kind and target pairing fails on the first
     * click, not at construction.
     */
    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only kind 0 uses the clicked view. Every other branch ignores it and works from target
     * alone.
     */
    @Override
    public final void onClick(View view) {
        // kind picks the branch and fixes the runtime type target must have. A mismatch throws
        // ClassCastException at that branch's cast, and a null target fails the not-null check.
        // Any kind without a case, negatives included, falls to default and expects a
        // VodSubscriptionFragment.
        switch (kind) {
            // Has no not-null check, so a null target fails with a NullPointerException at the
            // method call rather than at a Kotlin check.
            case 0: {
                ((NotificationFootDialog) this.target).onSeeClicked(view);
                break;
            }
            case 1: {
                CodeForgotActivity codeForgotActivity = (CodeForgotActivity) this.target;
                Intrinsics.checkNotNullParameter(codeForgotActivity, "this$0");
                // Going back through the OnBackPressedDispatcher lets any registered back
                // callbacks handle the press before the activity's default back handling.
                codeForgotActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 2: {
                AppleTvPlusActivity appleTvPlusActivity = (AppleTvPlusActivity) this.target;
                Intrinsics.checkNotNullParameter(appleTvPlusActivity, "this$0");
                // Finishes the activity directly, so unlike cases 1 and 20 no back callbacks get a
                // chance to run.
                appleTvPlusActivity.finish();
                break;
            }
            case 3: {
                RecordChannelSelectFragment recordChannelSelectFragment = (RecordChannelSelectFragment) this.target;
                Intrinsics.checkNotNullParameter(recordChannelSelectFragment, "this$0");
                // getActivity is null while the fragment is detached, and then the click has no
                // effect.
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
                // With no listener set, the cancel is dropped and the menu stays as it is.
                EpgMenuListener epgMenuListener = epgMenuFragment.getListener();
                if (epgMenuListener != null) {
                    epgMenuListener.onCancel();
                    break;
                } else {
                    break;
                }
            }
            case 5: {
                PlayReplayContentActivity playReplayContentActivity = (PlayReplayContentActivity) this.target;
                Intrinsics.checkNotNullParameter(playReplayContentActivity, "this$0");
                // Details open only when both the replay data and its collection id are present.
                // Otherwise the click does nothing. The fourth intent argument is passed as null.
                PlayReplayContentData replayContentData = playReplayContentActivity.getReplayContentData();
                if (replayContentData != null) {
                    String collectionId = replayContentData.getCollectionId();
                    if (collectionId != null) {
                        playReplayContentActivity.startActivity(ReplayCollectionDetailsActivity.Companion.createIntent(playReplayContentActivity, collectionId, replayContentData.getPortalPictures(), null, replayContentData.getChannelId(), replayContentData.getPortalId()));
                        break;
                    } else {
                        break;
                    }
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
            case 7: {
                WatchedSuggestionDeleteFragment watchedSuggestionDeleteFragment = (WatchedSuggestionDeleteFragment) this.target;
                Intrinsics.checkNotNullParameter(watchedSuggestionDeleteFragment, "this$0");
                // Reports a delete result with the flags true and false. What each flag means is
                // decided by sendDeleteResult.
                watchedSuggestionDeleteFragment.sendDeleteResult(true, false);
                break;
            }
            case 8: {
                LibraryMenuFragment libraryMenuFragment = (LibraryMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(libraryMenuFragment, "this$0");
                FragmentActivity activity = libraryMenuFragment.getActivity();
                // The selected record lives on LibraryMenuActivity, so any other host, or a
                // detached fragment, makes the click do nothing.
                LibraryMenuActivity libraryMenuActivity = activity instanceof LibraryMenuActivity ? (LibraryMenuActivity) activity : null;
                if (libraryMenuActivity != null) {
                    RecordItem recordItem = libraryMenuActivity.selectedRecord;
                    String castingNames = null;
                    Integer durationSeconds;
                    // Duration text is built only when both the record and its seconds are
                    // present, for example 5400 seconds formatted with DurationFormat.SHORT.
                    // Otherwise it stays null.
                    String duration = (recordItem == null || (durationSeconds = recordItem.getDurationSeconds()) == null) ? null : Logger.formatDuration(durationSeconds, DurationFormat.SHORT);
                    // selectedRecord is read again and null-checked at each use. A null record
                    // still opens MoreInfoFragment, but with every text field null.
                    RecordItem recordItem2 = libraryMenuActivity.selectedRecord;
                    String title = recordItem2 == null ? null : recordItem2.getTitle();
                    String subTitle = recordItem2 == null ? null : recordItem2.getSubTitle();
                    String description = recordItem2 == null ? null : recordItem2.getDescription();
                    Integer parentalRating = recordItem2 == null ? null : recordItem2.getParentalRating();
                    // Holds a single string resource id, not resolved text, as the one category
                    // entry.
                    List listFromResource = CollectionsKt.listOf(R.string.recording);
                    RecordItem recordItem3 = libraryMenuActivity.selectedRecord;
                    String genre = recordItem3 == null ? null : recordItem3.getGenre();
                    Integer year = recordItem3 == null ? null : recordItem3.getYear();
                    List<Casting> castings;
                    if (!(recordItem3 == null || (castings = recordItem3.getCastings()) == null)) {
                        // Cast names are joined with the default ", " separator. A record without
                        // castings leaves castingNames null.
                        castingNames = CollectionsKt.joinToString(castings, ", ", "", "", -1, "...", CastingNameGetter.INSTANCE);
                    }
                    // The ninth and eleventh PlayerInfoData arguments are always null here.
                    PlayerInfoData playerInfoData = new PlayerInfoData(title, subTitle, description, parentalRating, listFromResource, duration, genre, year, null, castingNames, null);
                    RecordItem recordItem5 = libraryMenuActivity.selectedRecord;
                    String recordTitle = recordItem5 == null ? null : recordItem5.getTitle();
                    // The channel logo in the toolbar ring is requested at height H88.
                    VideoHeight videoHeight = VideoHeight.H88;
                    // Channel id and player id are null, so the fragment shows the record info
                    // passed in. Case 13 does the reverse and passes ids with no info data.
                    MoreInfoFragment moreInfoFragment = new MoreInfoFragment(null, null, playerInfoData, new SubMenuToolbarData(recordTitle, new LiveProgressRingData(null, null, recordItem5 == null ? null : recordItem5.getChannelLogoUrl(), videoHeight, null)));
                    FragmentManager fragmentManager = libraryMenuActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces whatever the library menu container holds, and adding to the back
                    // stack lets back return to it. commit schedules the change rather than
                    // running it at once.
                    transaction.replace(R.id.library_menu_container, moreInfoFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                } else {
                    break;
                }
            }
            case 9: {
                OnBoardingScanActivity onBoardingScanActivity = (OnBoardingScanActivity) this.target;
                Intrinsics.checkNotNullParameter(onBoardingScanActivity, "this$0");
                // Ends onboarding through the activity itself, and no state is checked first.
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
            case 11: {
                UnauthorizedTvPlanFragment unauthorizedTvPlanFragment = (UnauthorizedTvPlanFragment) this.target;
                Intrinsics.checkNotNullParameter(unauthorizedTvPlanFragment, "this$0");
                FragmentActivity activity = unauthorizedTvPlanFragment.getActivity();
                // Same host rule as case 10: the unauthorized plan screen opens only inside
                // CyriBexActivity.
                CyriBexActivity cyriBexActivity2 = activity instanceof CyriBexActivity ? (CyriBexActivity) activity : null;
                if (cyriBexActivity2 != null) {
                    cyriBexActivity2.onUnauthorizedPlan();
                    break;
                } else {
                    break;
                }
            }
            case 12: {
                PrivacyTermFragment privacyTermFragment = (PrivacyTermFragment) this.target;
                Intrinsics.checkNotNullParameter(privacyTermFragment, "this$0");
                // Same detached-fragment rule as case 3: no activity, no back press.
                ComponentActivity activity = privacyTermFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
            case 13: {
                NextProgramMenuFragment nextProgramMenuFragment = (NextProgramMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(nextProgramMenuFragment, "this$0");
                // getChannelData is called twice and checked each time. If it is null, both ids
                // are null and only the channel toolbar info reaches the new fragment.
                PlayerChannelData channelData = nextProgramMenuFragment.getChannelData();
                String channelId = channelData == null ? null : channelData.getChannelId();
                PlayerChannelData channelData2 = nextProgramMenuFragment.getChannelData();
                String playerId = channelData2 == null ? null : channelData2.getPlayerId();
                SubMenuToolbarData channelInfo = nextProgramMenuFragment.getChannelInfo();
                // The swap happens inside this fragment through replaceContent, not through the
                // activity's fragment manager as in case 8.
                nextProgramMenuFragment.replaceContent(new MoreInfoFragment(channelId, playerId, null, channelInfo));
                break;
            }
            case 14: {
                // Only the not-null check runs, so a click on this kind has no further effect.
                RecordLimitFragment recordLimitFragment = (RecordLimitFragment) this.target;
                Intrinsics.checkNotNullParameter(recordLimitFragment, "this$0");
                break;
            }
            case 15: {
                RecordingFragment recordingFragment = (RecordingFragment) this.target;
                Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
                // Recording starts straight away, without a confirmation step.
                recordingFragment.startRecording();
                break;
            }
            case 16: {
                QuitAppActivity quitAppActivity = (QuitAppActivity) this.target;
                Intrinsics.checkNotNullParameter(quitAppActivity, "this$0");
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                quitAppActivity.finishAffinity();
                break;
            }
            // No case 17 exists, so kind 17 runs the default branch.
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
            case 19: {
                UnsubscribeCodeFragment unsubscribeCodeFragment = (UnsubscribeCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(unsubscribeCodeFragment, "this$0");
                // The unsubscribing flag makes repeated clicks do nothing while it is set. It is
                // set before any other check, and this branch never clears it.
                if (!unsubscribeCodeFragment.isUnsubscribing()) {
                    unsubscribeCodeFragment.setUnsubscribing(true);
                    // With zero attempts left nothing is sent, and the flag set just above stays
                    // true.
                    if (unsubscribeCodeFragment.getAttemptsLeft() != 0) {
                        UnsubscribeCodePresenter unsubscribeCodePresenter = unsubscribeCodeFragment.getPresenter();
                        FragmentActivity activity = unsubscribeCodeFragment.getActivity();
                        // The subscription comes from SubscriptionsActivity's settingsPresenter.
                        // Any other host gives null, so neither unsubscribe path below runs.
                        SubscriptionsActivity subscriptionsActivity = activity instanceof SubscriptionsActivity ? (SubscriptionsActivity) activity : null;
                        UiSettingsSubscription uiSettingsSubscription = subscriptionsActivity == null ? null : subscriptionsActivity.settingsPresenter;
                        // requireView throws IllegalStateException if the fragment has no view at
                        // click time.
                        String code = ((NumericCodeView) unsubscribeCodeFragment.requireView().findViewById(R.id.unsubscribe_code)).getCode();
                        Bundle bundle = unsubscribeCodeFragment.getArguments();
                        // A missing arguments bundle gives null, which becomes false below.
                        // Bundle.getBoolean also returns false for an absent key.
                        Boolean valueOf = bundle == null ? null : Boolean.valueOf(bundle.getBoolean("NOW_ARG"));
                        // Throws NullPointerException if the fragment has no presenter, so nothing
                        // is sent.
                        Objects.requireNonNull(unsubscribeCodePresenter);
                        Intrinsics.checkNotNullParameter(code, "code");
                        boolean booleanValue = valueOf == null ? false : valueOf.booleanValue();
                        // The TV path needs a UiSettingsTvSubscription with data. It sends the
                        // entered code, offer type, subscription id and the NOW_ARG flag.
                        UiSettingsTvSubscription uiSettingsTvSubscription = uiSettingsSubscription instanceof UiSettingsTvSubscription ? (UiSettingsTvSubscription) uiSettingsSubscription : null;
                        if (uiSettingsTvSubscription != null) {
                            TvSubscription tvSubscription = uiSettingsTvSubscription.getData();
                            if (tvSubscription != null) {
                                String id = tvSubscription.getId();
                                ChannelOfferType type = tvSubscription.getType();
                                unsubscribeCodePresenter.unsubscribeTv(code, type, id, booleanValue);
                            }
                        }
                        // The SVOD check runs on its own after the TV one and needs a non-null
                        // service id. It sends only the service id and code, without the NOW_ARG
                        // flag.
                        UiSettingsSvodSubscription uiSettingsSvodSubscription = uiSettingsSubscription instanceof UiSettingsSvodSubscription ? (UiSettingsSvodSubscription) uiSettingsSubscription : null;
                        if (uiSettingsSvodSubscription != null) {
                            String serviceId = uiSettingsSvodSubscription.getServiceId();
                            if (serviceId != null) {
                                unsubscribeCodePresenter.unsubscribeSvod(serviceId, code);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            case 20: {
                GridDetailsActivity gridDetailsActivity = (GridDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(gridDetailsActivity, "this$0");
                // Same back route as case 1, so registered back callbacks run first.
                gridDetailsActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 21: {
                VodPurchaseCodeFragment vodPurchaseCodeFragment = (VodPurchaseCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(vodPurchaseCodeFragment, "this$0");
                // Opens CodeForgotActivity in PURCHASE mode through the fragment's purchase
                // launcher, so any result returns to that launcher's callback rather than to this
                // listener.
                vodPurchaseCodeFragment.getPurchaseLauncher().launch(CodeForgotActivity.createIntent(vodPurchaseCodeFragment.getContext(), CydaZaType.PURCHASE), null);
                break;
            }
            case 22: {
                VodPurchasePriceFragment vodPurchasePriceFragment = (VodPurchasePriceFragment) this.target;
                Intrinsics.checkNotNullParameter(vodPurchasePriceFragment, "this$0");
                ComponentActivity activity = vodPurchasePriceFragment.getActivity();
                if (activity != null) {
                    // Same detached-fragment rule as case 3.
                    activity.onBackPressed();
                    break;
                } else {
                    break;
                }
            }
            default: {
                // Reached by kind 17, by every value above 22, and by negative values.
                VodSubscriptionFragment vodSubscriptionFragment = (VodSubscriptionFragment) this.target;
                Intrinsics.checkNotNullParameter(vodSubscriptionFragment, "this$0");
                Bundle arguments = vodSubscriptionFragment.getArguments();
                // The item is read from the fragment arguments under VOD_ITEM_KEY. Missing
                // arguments or a missing key both lead to the error branch.
                UiVodItem uiVodItem = arguments == null ? null : (UiVodItem) arguments.getParcelable("VOD_ITEM_KEY");
                if (uiVodItem != null) {
                    // A presenter is taken from createPresenter on every click, and a null one
                    // throws before any request starts.
                    VodSubscriptionPresenter vodSubscriptionPresenter = vodSubscriptionFragment.createPresenter();
                    Objects.requireNonNull(vodSubscriptionPresenter);
                    // The presenter serves as the coroutine scope, and the empty context adds
                    // nothing to it. DEFAULT start schedules the offer request right away, and
                    // onClick returns without waiting for it to finish.
                    BuildersKt.launch(vodSubscriptionPresenter, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RequestOfferCoroutine(vodSubscriptionPresenter, uiVodItem).requestOffer(continuation));
                } else {
                    // The warning is logged before the error is shown, under the fragment's name
                    // as tag.
                    Logger.warn("VodSubscriptionFragment", "missing vod item in fragment arguments", null);
                    // The generic error string is reported through the fragment's own onError, so
                    // how it is shown is left to that method.
                    vodSubscriptionFragment.onError(R.string.error_generic);
                }
                break;
            }
        }
    }
}
