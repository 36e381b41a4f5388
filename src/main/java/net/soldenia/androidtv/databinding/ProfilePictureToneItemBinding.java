/*
 * Wraps a layout whose root is a single ImageView, so the binding holds only that view and does no
 * child lookups. bind rejects null and casts, and inflate creates the view, optionally adds it to
 * a parent, and binds it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ProfilePictureToneItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public ProfilePictureToneItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureToneItemBinding bind(@NonNull View rootView) {
    // Without child lookups this is the only check on the input, and it fails with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ProfilePictureToneItemBinding((ImageView) rootView);
  }

  @NonNull
  public static ProfilePictureToneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureToneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so the ImageView itself is returned; addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_picture_tone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
