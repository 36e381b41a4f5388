/*
 * Binds the profile welcome item layout: an AvatarImageView and a profileName TextView under a
 * LinearLayout root. bind finds avatar and then profileName, throws with the resource name of the
 * first one missing, and casts the root only after both are found. The inflate overloads build a
 * new view tree, add it to a parent only if asked, and bind its root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ProfileWelcomeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final TextView profileName;

  public ProfileWelcomeItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView avatar,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileWelcomeItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, with id set to the view that was
    // missing.
    missingId: {
      id = R.id.avatar;
      // The view under this id must be an AvatarImageView or a subclass, or the cast throws.
      AvatarImageView avatar = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // Both children exist at this point; a root that is not a LinearLayout now throws
      // ClassCastException.
      return new ProfileWelcomeItemBinding((LinearLayout) rootView, avatar, profileName);
    }
    // The message gives the failing id's package:type/entry name instead of the integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileWelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileWelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root and use parent only for layout params.
    View root = inflater.inflate(R.layout.profile_welcome_item, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
