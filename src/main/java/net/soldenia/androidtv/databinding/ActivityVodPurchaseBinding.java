/*
 * Gives typed access to the activity_vod_purchase layout: a ConstraintLayout root with a
 * background ImageView and a FrameLayout container. inflate builds the tree from that layout, and
 * bind looks up the two children by ID, returning the binding only when both exist.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityVodPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView vodPurchaseBackground;

  @NonNull
  public final FrameLayout vodPurchaseContainer;

  public ActivityVodPurchaseBinding(
      ConstraintLayout rootView,
      ImageView vodPurchaseBackground,
      FrameLayout vodPurchaseContainer) {
    this.rootView = rootView;
    this.vodPurchaseBackground = vodPurchaseBackground;
    this.vodPurchaseContainer = vodPurchaseContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVodPurchaseBinding bind(View rootView) {
    int id;
    // Lookups run background first, then container. A break leaves id at the view that was not
    // found, so if only the container is absent the NullPointerException message names
    // vod_purchase_container.
    missingId: {
      id = R.id.vod_purchase_background;
      ImageView vodPurchaseBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodPurchaseBackground == null) {
        break missingId;
      }

      id = R.id.vod_purchase_container;
      FrameLayout vodPurchaseContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodPurchaseContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new ActivityVodPurchaseBinding((ConstraintLayout) rootView, vodPurchaseBackground,
          vodPurchaseContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ActivityVodPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_vod_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityVodPurchaseBinding.bind(root);
  }

  public static ActivityVodPurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
