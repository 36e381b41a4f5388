/*
 * Binds the replay item layout: an ImageButton and a LockCorner under a FrameLayout root. bind
 * finds the image and then the lock, throws with the resource name of the first one missing, and
 * casts the root only after both are found. Each inflate call creates a new view tree, adds it to
 * a parent only if asked, and binds the new root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class ReplayItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton replayItemImage;

  @NonNull
  public final LockCorner replayItemLock;

  public ReplayItemBinding(@NonNull FrameLayout rootView, @NonNull ImageButton image,
      @NonNull LockCorner lock) {
    this.rootView = rootView;
    this.replayItemImage = image;
    this.replayItemLock = lock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks straight to the throw, leaving id set to the view that was not found.
    missingId: {
      id = R.id.replay_item_image;
      ImageButton image = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.replay_item_lock;
      // The lock view must be a LockCorner or a subclass, or the cast throws ClassCastException.
      LockCorner lock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after both children were found.
      return new ReplayItemBinding((FrameLayout) rootView, image, lock);
    }
    // Converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReplayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root, and parent is used only for layout params.
    View root = inflater.inflate(R.layout.replay_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
