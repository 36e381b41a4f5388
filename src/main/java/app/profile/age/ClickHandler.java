/*
 * Routes clicks from several screens through one listener: handlerId chooses which of six actions
 * runs, and first and second carry the two objects that action captured, with their types fixed by
 * the id. Each branch casts its pair and null-checks both values, then forwards to a callback,
 * activity or launcher reached through them.
 */
package app.profile.age;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.player2.PlayerStreamData;
import app.terms.TermFragment;
import app.vod.purchase.VodPurchasePriceFragment;
import profile.picture.PictureViewHolder;
import ui.search.GridItemViewHolder;
import app.util.ViewHolderExtensions;

import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.AvatarShape;
import net.soldenia.core.repository.model.Term;
import net.soldenia.core.repository.model.VodOffer;


public final class ClickHandler implements View.OnClickListener {
    /**
     * Ids 0 to 4 select specific cases and any other value takes the offer branch, so the types of
     * first and second must match the id or the casts throw ClassCastException.
     */
    public final int handlerId;
    public final Object first;
    public final Object second;

    public ClickHandler(Object first, Object second, int handlerId) {
        this.handlerId = handlerId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.handlerId) {
            // Profile age picked: it is applied only when the fragment's activity is a
            // CreateProfileActivity; otherwise, including when getActivity returns null, the click
            // does nothing.
            case 0:
                AgeFragment ageFragment = (AgeFragment) this.first;
                AgeRange ageRange = (AgeRange) this.second;
                // These checks throw if either captured value is null, before any action runs.
                Intrinsics.checkNotNullParameter(ageFragment, "this$0");
                Intrinsics.checkNotNullParameter(ageRange, "$ageRange");
                FragmentActivity activity = ageFragment.getActivity();
                CreateProfileActivity createProfileActivity = activity instanceof CreateProfileActivity ? (CreateProfileActivity) activity : null;
                if (createProfileActivity != null) {
                    createProfileActivity.updateAge(ageRange);
                    return;
                }
                return;
            // Picture tile: forwards the holder's current avatar triple, and does nothing while
            // the holder has no item.
            case 1:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) this.first;
                Function1 pictureClickListener = (Function1) this.second;
                Intrinsics.checkNotNullParameter(pictureViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(pictureClickListener, "$pictureClickListener");
                Triple<AvatarShape, String, String> triple = pictureViewHolder.getItem();
                if (triple != null) {
                    pictureClickListener.invoke(triple);
                    return;
                }
                return;
            // Term tile: the term goes to the fragment's validation callback; with no callback set
            // the click is ignored.
            case 2:
                TermFragment termFragment = (TermFragment) this.first;
                Term term = (Term) this.second;
                Intrinsics.checkNotNullParameter(termFragment, "this$0");
                Intrinsics.checkNotNullParameter(term, "$term");
                Function1 validationCallback = termFragment.getValidationCallback();
                if (validationCallback != null) {
                    validationCallback.invoke(term);
                    return;
                }
                return;
            // In this case first is the stream data and second the activity, the reverse of the
            // other cases' order.
            case 3:
                PlayerStreamData playerStreamData = (PlayerStreamData) this.first;
                PlaybackPlayerActivity playbackPlayerActivity = (PlaybackPlayerActivity) this.second;
                Intrinsics.checkNotNullParameter(playerStreamData, "$data");
                Intrinsics.checkNotNullParameter(playbackPlayerActivity, "this$0");
                String channelId = playerStreamData.getChannelId();
                // The purchase screen opens only when both the channel id and the channel name are
                // present, and its result returns through the activity's launcher.
                if (channelId != null) {
                    String channelName = playerStreamData.getChannelName();
                    if (channelName != null) {
                        ActivityResultLauncher<Intent> resultLauncher = playbackPlayerActivity.getResultLauncher();
                        Intent intent = new Intent(playbackPlayerActivity, PlayerPurchaseActivity.class);
                        intent.putExtra("CHANNEL_ID_KEY", channelId);
                        intent.putExtra("CHANNEL_NAME_KEY", channelName);
                        resultLauncher.launch(intent, null);
                        return;
                    }
                    return;
                }
                return;
            // Grid item: the holder and the listener are handed to withAdapterPosition, which
            // decides how the listener is invoked.
            case 4:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.first;
                Function1 onItemClickListener = (Function1) this.second;
                int defaultPosition = GridItemViewHolder.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                ViewHolderExtensions.withAdapterPosition(gridItemViewHolder, onItemClickListener);
                return;
            // Offer tile: the offer goes to onOfferSelected when that is set.
            default:
                VodPurchasePriceFragment vodPurchasePriceFragment = (VodPurchasePriceFragment) this.first;
                VodOffer vodOffer = (VodOffer) this.second;
                int defaultOfferValue = VodPurchasePriceFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(vodPurchasePriceFragment, "this$0");
                Intrinsics.checkNotNullParameter(vodOffer, "$offer");
                Function1 onOfferSelected = vodPurchasePriceFragment.getOnOfferSelected();
                if (onOfferSelected != null) {
                    onOfferSelected.invoke(vodOffer);
                }
                // The back press runs whether or not a listener was set and closes the price
                // screen; it is skipped only when the fragment has no activity.
                ComponentActivity hostActivity = vodPurchasePriceFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
