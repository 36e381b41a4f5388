package app.profile.age;

import androidx.fragment.app.FragmentActivity;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.terms.TermFragment;
import app.vod.purchase.VodPurchasePriceFragment;
import profile.picture.PictureViewHolder;

import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.AvatarShape;
import net.soldenia.core.repository.model.Term;
import net.soldenia.core.repository.model.VodOffer;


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
                Intrinsics.checkNotNullParameter(ageFragment, "this$0");
                Intrinsics.checkNotNullParameter(ageRange, "$ageRange");
                FragmentActivity activity = ageFragment.getActivity();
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
                Function1 pictureClickListener = (Function1) this.second;
                Intrinsics.checkNotNullParameter(pictureViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(pictureClickListener, "$pictureClickListener");
                Triple<AvatarShape, String, String> triple = pictureViewHolder.getItem();
                // The click does nothing until the holder has an item bound.
                if (triple != null) {
                    pictureClickListener.invoke(triple);
                    return;
                }
                return;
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
            // Every other handlerId lands here and expects a VodPurchasePriceFragment and a
            // VodOffer.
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
                // The screen is left even when no offer listener is set.
                ComponentActivity hostActivity = vodPurchasePriceFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
