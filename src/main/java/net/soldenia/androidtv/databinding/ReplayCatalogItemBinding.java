/*
 * Binds the replay catalog item layout: an ImageButton and a LockCorner under a ConstraintLayout
 * root. bind finds the image and then the lock, throws with the resource name of the first missing
 * one, and casts the root only after both are found. Each inflate call creates a new view tree,
 * adds it to a parent only if asked, and binds the new root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class ReplayCatalogItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton replayCatalogItemImage;

  @NonNull
  public final LockCorner replayCatalogItemLock;

  public ReplayCatalogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton image, @NonNull LockCorner lock) {
    this.rootView = rootView;
    this.replayCatalogItemImage = image;
    this.replayCatalogItemLock = lock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayCatalogItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw, and id holds the missing view's id.
    missingId: {
      id = R.id.replay_catalog_item_image;
      // The view must be an ImageButton or the cast throws ClassCastException.
      ImageButton image = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.replay_catalog_item_lock;
      // LockCorner is a custom view class, and the view under this id must be an instance of it.
      LockCorner lock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported ahead of a root
      // that is not a ConstraintLayout.
      return new ReplayCatalogItemBinding((ConstraintLayout) rootView, image, lock);
    }
    // Reached only by break; the message names the failing id's package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params, and root is the layout's own view.
    View root = inflater.inflate(R.layout.replay_catalog_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
