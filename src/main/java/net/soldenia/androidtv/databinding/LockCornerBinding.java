/*
 * Wraps the lock_corner layout, whose only required child is channelLockImage. inflate merges the
 * layout into the given parent, and bind checks that this single image exists among the root's
 * children before building the holder.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class LockCornerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView channelLockImage;

  public LockCornerBinding(@NonNull View rootView, @NonNull ImageView channelLockImage) {
    this.rootView = rootView;
    this.channelLockImage = channelLockImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockCornerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Adds the views straight into parent, which then serves as the binding root, so getRoot
    // returns the caller's own container.
    inflater.inflate(R.layout.lock_corner, parent);
    return bind(parent);
  }

  @NonNull
  public static LockCornerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channelLockImage;
      ImageView channelLockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLockImage == null) {
        break missingId;
      }

      return new LockCornerBinding((View) rootView, channelLockImage);
    }
    // Reached only when the lookup above returned null; getResourceName turns the integer id into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
