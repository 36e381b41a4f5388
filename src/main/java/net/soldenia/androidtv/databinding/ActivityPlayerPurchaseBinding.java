/*
 * Wraps the player-purchase layout, whose only bound view is its root FrameLayout. bind checks for
 * null and casts, and both inflate overloads build R.layout.activity_player_purchase and then call
 * bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityPlayerPurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

    /**
     * bind passes one FrameLayout for both arguments, so frameLayout and frameLayout2 always refer
     * to the same view.
     */
    public ActivityPlayerPurchaseBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return frameLayout;
  }

    public static ActivityPlayerPurchaseBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A root that is not a
        // FrameLayout fails at the cast that follows.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new ActivityPlayerPurchaseBinding(frameLayout, frameLayout);
    }

    public static ActivityPlayerPurchaseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPlayerPurchaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true the root is added to viewGroup, which must
        // then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_player_purchase, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
