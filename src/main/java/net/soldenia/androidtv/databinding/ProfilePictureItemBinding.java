/*
 * Wraps a layout whose root is itself an AvatarImageView, so the binding holds just that one view
 * and needs no child lookups. bind checks for null and casts, and inflate creates the view,
 * optionally adds it to a parent, and binds it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ProfilePictureItemBinding implements ViewBinding {
  @NonNull
  public final AvatarImageView rootView;

  public ProfilePictureItemBinding(@NonNull AvatarImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AvatarImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureItemBinding bind(@NonNull View rootView) {
    // There is no id lookup to catch a missing view, so a null root is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AvatarImageView; any other view throws ClassCastException.
    return new ProfilePictureItemBinding((AvatarImageView) rootView);
  }

  @NonNull
  public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent for layout params only, so root is the AvatarImageView itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
