/*
 * Routes fragment results, activity results and player listener events to a single stored target.
 * Each interface method casts that target to the type it needs and then calls methods on it.
 * onActivityResult switches on caseId to choose a screen's handler. Several handlers read extras
 * from the result intent and branch on the result code.
 */
package app.dispatch;

import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.exoplayer2.Player;

import app.errorui.FetchTntCoroutineKt;
import app.epg.EpgFragment;
import app.home.HomeFragment;
import app.parcel.PlayRequest;
import app.parcel.UiVodItem;
import app.tv.model.VodPurchase2;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import util.bitstream.Logger;
import vod.details.VodDetailsPresenter;

import net.soldenia.androidtv.ui.error.ErrorActivity;
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity;
import net.soldenia.androidtv.ui.main.search.program.ProgramActivity;
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity;
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity;

/**
 * One object serves several callback interfaces. The expected type of target depends on which
 * method is called, and in onActivityResult also on caseId. A mismatched pairing fails with
 * ClassCastException at the cast.
 */
public final class RouterCallback implements ListenerSet.IterationFinishedEvent, ListenerSet.Event, ActivityResultCallback, FragmentResultListener {
    /**
     * Read only by onActivityResult. Ids 9, 10, 11, 13, 14 and 15 have their own cases, and every
     * other id, 12 included, runs the default VodDetailsActivity handler.
     */
    public final int caseId;
    /**
     * Its runtime type must match the callback in use: a Function2, an activity or fragment, or a
     * Player.
     */
    public final Object target;

    public RouterCallback(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // The target is called with the canceled flag first and the deleted flag second.
        final Function2 onResult = (Function2) this.target;
        // Bundle.getBoolean returns false for an absent key, so a bundle without either key
        // produces (false, false).
        boolean isCanceled = bundle.getBoolean("BUNDLE_KEY_CANCELED");
        boolean isDeleted = bundle.getBoolean("BUNDLE_KEY_DELETED");
        onResult.invoke(Boolean.valueOf(isCanceled), Boolean.valueOf(isDeleted));
    }

    @Override
    public final void onActivityResult(Object obj) {
        Object action;
        // The case id selects which screen's result handler runs.
        switch (this.caseId) {
            case 9:
                final ErrorActivity this$0 = (ErrorActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // The fetch runs on the main dispatcher in GlobalScope, so its job is not bound to
                // the activity's lifecycle.
                Job fetchJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> FetchTntCoroutineKt.fetchTnt(this$0, continuation));
                // invokeOnCompletion fires on normal completion, failure or cancellation, so the
                // activity finishes in each of these cases.
                fetchJob.invokeOnCompletion(cause -> {
                    this$0.finish();
                    return Unit.INSTANCE;
                });
                return;
            case 10:
                final EpgFragment epgFragment = (EpgFragment) this.target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                Intent intent = activityResult2.getData();
                // A missing intent or a missing key leaves the pending channel number unchanged
                // instead of clearing it.
                boolean isChannelNumberInResult = intent != null && intent.hasExtra("CHANNEL_NUMBER_KEY");
                if (isChannelNumberInResult) {
                    Intent intent2 = activityResult2.getData();
                    Bundle extras = null;
                    if (intent2 != null) {
                        extras = intent2.getExtras();
                    }
                    Object value = null;
                    if (extras != null) {
                        value = extras.get("CHANNEL_NUMBER_KEY");
                    }
                    // Only an Integer extra is kept. For example, 7 sets the pending number to 7,
                    // while a String value sets it to null.
                    epgFragment.setPendingChannelNumber(value instanceof Integer ? (Integer) value : null);
                }
                Intent intent3 = activityResult2.getData();
                // The refresh extra defaults to false, so it is checked separately from the
                // channel number, and both can apply to one result.
                if (intent3 != null && intent3.getBooleanExtra("EPG_REFRESH_KEY", false)) {
                    epgFragment.createPresenter().refresh();
                    return;
                }
                return;
            case 11:
                final HomeFragment homeFragment = (HomeFragment) this.target;
                ActivityResult activityResult3 = (ActivityResult) obj;
                Intent intent4 = activityResult3.getData();
                // A result needs both an intent and the order parcel. Without either, nothing
                // happens, whatever the result code.
                if (intent4 != null && (action = intent4.getParcelableExtra("RESULT_VOD_ORDER_KEY")) != null) {
                    PlayRequest vodOrder = (PlayRequest) action;
                    // Only result code 11 acts on the order. Preview playback on resume is turned
                    // off before navigating to the offer.
                    if (activityResult3.getResultCode() == 11) {
                        homeFragment.getBinding().categoryPreview.setPlayPreviewOnResume(false);
                        homeFragment.navigateToOffer(new VodPurchase2(vodOrder.getPurchaseId(), vodOrder.getVodItem()));
                        return;
                    }
                    return;
                }
                return;
            case 13:
                final LibraryMenuActivity libraryMenuActivity = (LibraryMenuActivity) this.target;
                ActivityResult activityResult4 = (ActivityResult) obj;
                // The OK result is passed on to this activity's caller before finishing.
                if (activityResult4.getResultCode() == Activity.RESULT_OK) {
                    libraryMenuActivity.setResult(Activity.RESULT_OK);
                    libraryMenuActivity.finish();
                    return;
                }
                return;
            case 14:
                final ProgramActivity programActivity = (ProgramActivity) this.target;
                ActivityResult activityResult5 = (ActivityResult) obj;
                // On OK the activity reloads its content from its own intent. Any other code
                // leaves it unchanged.
                if (activityResult5.getResultCode() == Activity.RESULT_OK) {
                    programActivity.loadContentFromIntent();
                    return;
                }
                return;
            case 15:
                final SeeOffersActivity seeOffersActivity = (SeeOffersActivity) this.target;
                ActivityResult activityResult6 = (ActivityResult) obj;
                // As in the library menu case, OK is passed on to this activity's caller and the
                // activity finishes.
                if (activityResult6.getResultCode() == Activity.RESULT_OK) {
                    seeOffersActivity.setResult(Activity.RESULT_OK);
                    seeOffersActivity.finish();
                    return;
                }
                return;
            default:
                final VodDetailsActivity vodDetailsActivity = (VodDetailsActivity) this.target;
                ActivityResult activityResult7 = (ActivityResult) obj;
                int resultCode = activityResult7.getResultCode();
                Intent data = activityResult7.getData();
                // Code 12 finishes with RESULT_OK before any extras are read.
                if (resultCode == 12) {
                    vodDetailsActivity.setResult(Activity.RESULT_OK);
                    vodDetailsActivity.finish();
                    return;
                }
                // A null intent leaves both parcels null, which leads to the logged early return
                // below.
                final PlayRequest orderParcel = data == null ? null : (PlayRequest) data.getParcelableExtra("RESULT_VOD_ORDER_KEY");
                final UiVodItem vodItemParcel = data == null ? null : (UiVodItem) data.getParcelableExtra("RESULT_VOD_SUBSCRIBED_KEY");
                // The order parcel wins over the subscribed item. Only the order path updates
                // vodOrder and purchaseId. The item path keeps whatever values the activity
                // already held.
                if (orderParcel != null) {
                    vodDetailsActivity.vodOrder = orderParcel;
                    vodDetailsActivity.purchaseId = orderParcel.getPurchaseId();
                    vodDetailsActivity.currentVodData = orderParcel.getVodItem();
                } else if (vodItemParcel != null) {
                    vodDetailsActivity.currentVodData = vodItemParcel;
                } else {
                    Logger.log("VodDetailsActivity", "missing vod order or item when returning from VodPurchaseActivity with result RESULT_PURCHASED / THEN PLAY", null);
                    return;
                }
                // The details are rebound before the result code decides between playing and
                // refetching.
                vodDetailsActivity.bindVodDetails();
                // Code 11 plays straight away using the current purchase state. Any other code,
                // for example RESULT_OK (-1), refetches by content id.
                if (resultCode == 11) {
                    VodDetailsPresenter presenter = vodDetailsActivity.createPresenter();
                    UiVodItem uiVodItem = vodDetailsActivity.currentVodData;
                    // If the chosen parcel supplied no item, currentVodData is null and nothing is
                    // played.
                    if (uiVodItem != null) {
                        presenter.requestPlayVod(uiVodItem, vodDetailsActivity.purchaseId, vodDetailsActivity.isPurchaseExpired, vodDetailsActivity.vodOrder);
                        return;
                    }
                    return;
                }
                UiVodItem uiVodItem2 = vodDetailsActivity.currentVodData;
                String contentId = uiVodItem2 == null ? null : uiVodItem2.getContentId();
                // A null item or a null content id only logs, so no refetch is made.
                if (contentId == null) {
                    Logger.log("VodDetailsActivity", "missing vod ID to further fetch data when returning from VodPurchaseActivity with result RESULT_PURCHASED", null);
                    return;
                } else {
                    vodDetailsActivity.createPresenter().getVodDataForContentId(contentId, vodDetailsActivity.isPurchaseExpired, vodDetailsActivity.purchaseId);
                    return;
                }
        }
    }

    @Override
    public final void invoke(Object listener, FlagSet event) {
        // Flag-set event: the raw FlagSet is wrapped in Player.Events and passed with the player
        // to each listener's onEvents.
        Player player = (Player) this.target;
        Player.Listener eventListener = (Player.Listener) listener;
        eventListener.onEvents(player, new Player.Events(event));
    }

    /**
     * Single-event form: each listener gets the target player's current media metadata.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onMediaMetadataChanged(((Player) this.target).getMediaMetadata());
    }
}
