package app.profile.age;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.c_2;
import androidx.fragment.app.s_2;

import app.player2.PlayerStreamData;
import app.terms.TermFragment;
import app.vod.purchase.VodPurchasePriceFragment;
import profile.picture.PictureViewHolder;
import ui.search.GridItemViewHolder;

import h9.h_2;

import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.AvatarShape;
import net.soldenia.core.repository.model.Term;
import net.soldenia.core.repository.model.VodOffer;

import s9.l_2;

import c2.b_2;

/**
 * One listener class serves several screens. handlerId picks which pair of types first and second
 * must hold. A mismatched pair fails with ClassCastException only when the view is clicked.
 */
public final class ClickHandler implements View.OnClickListener {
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
            case 0:
                AgeFragment ageFragment = (AgeFragment) this.first;
                AgeRange ageRange = (AgeRange) this.second;
                int defaultValue = AgeFragment.DEFAULT_VALUE;
                b_2.g(ageFragment, "this$0");
                b_2.g(ageRange, "$ageRange");
                s_2 activity = ageFragment.B0();
                // Acts only when the fragment is hosted by CreateProfileActivity; any other host
                // ignores the click.
                CreateProfileActivity createProfileActivity = activity instanceof CreateProfileActivity ? (CreateProfileActivity) activity : null;
                if (createProfileActivity != null) {
                    createProfileActivity.updateAge(ageRange);
                    return;
                }
                return;
            case 1:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) this.first;
                l_2 pictureClickListener = (l_2) this.second;
                int zeroOffset = PictureViewHolder.ZERO_OFFSET;
                b_2.g(pictureViewHolder, "this$0");
                b_2.g(pictureClickListener, "$pictureClickListener");
                h_2<AvatarShape, String, String> triple = pictureViewHolder.item;
                // The click does nothing until the holder has an item bound.
                if (triple != null) {
                    pictureClickListener.invoke(triple);
                    return;
                }
                return;
            case 2:
                TermFragment termFragment = (TermFragment) this.first;
                Term term = (Term) this.second;
                int defaultFlags = TermFragment.DEFAULT_FLAGS;
                b_2.g(termFragment, "this$0");
                b_2.g(term, "$term");
                l_2 validationCallback = termFragment.validationCallback;
                if (validationCallback != null) {
                    validationCallback.invoke(term);
                    return;
                }
                return;
            case 3:
                PlayerStreamData playerStreamData = (PlayerStreamData) this.first;
                PlaybackPlayerActivity playbackPlayerActivity = (PlaybackPlayerActivity) this.second;
                int defaultFlag = PlaybackPlayerActivity.DEFAULT_FLAG;
                b_2.g(playerStreamData, "$data");
                b_2.g(playbackPlayerActivity, "this$0");
                String channelId = playerStreamData.channelId;
                // The purchase screen opens only when both channel id and channel name are
                // present. A missing one makes the click a no-op.
                if (channelId != null) {
                    String channelName = playerStreamData.channelName;
                    if (channelName != null) {
                        c_2<Intent> resultLauncher = playbackPlayerActivity.resultLauncher;
                        Intent intent = new Intent(playbackPlayerActivity, PlayerPurchaseActivity.class);
                        // These extra keys must match those read by PlayerPurchaseActivity.
                        intent.putExtra("CHANNEL_ID_KEY", channelId);
                        intent.putExtra("CHANNEL_NAME_KEY", channelName);
                        resultLauncher.a(intent, null);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.first;
                l_2 onItemClickListener = (l_2) this.second;
                int defaultPosition = GridItemViewHolder.DEFAULT_POSITION;
                b_2.g(gridItemViewHolder, "this$0");
                b_2.g(onItemClickListener, "$onItemClickListener");
                b9.c_2.c(gridItemViewHolder, onItemClickListener);
                return;
            // Every handlerId outside 0 to 4 lands here and expects a VodPurchasePriceFragment and
            // a VodOffer.
            default:
                VodPurchasePriceFragment vodPurchasePriceFragment = (VodPurchasePriceFragment) this.first;
                VodOffer vodOffer = (VodOffer) this.second;
                int defaultOfferValue = VodPurchasePriceFragment.DEFAULT_VALUE;
                b_2.g(vodPurchasePriceFragment, "this$0");
                b_2.g(vodOffer, "$offer");
                l_2 onOfferSelected = vodPurchasePriceFragment.onOfferSelected;
                if (onOfferSelected != null) {
                    onOfferSelected.invoke(vodOffer);
                }
                // The screen is left even when no offer listener is set.
                ComponentActivity hostActivity = vodPurchasePriceFragment.B0();
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
