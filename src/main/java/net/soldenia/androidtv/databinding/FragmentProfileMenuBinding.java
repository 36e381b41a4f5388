/*
 * Holds typed references to the views of the profile menu layout. Callers get an instance from
 * inflate, which inflates the layout and passes its root to bind, or they call bind directly on a
 * view that already exists. bind looks up each required view by its id and throws if any is
 * absent, so every public field is non-null once an instance exists.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.AvatarImageView;

/**
 * Binds the profile menu layout: the name field, the avatar and the rename, avatar, delete and
 * back buttons.
 */
public final class FragmentProfileMenuBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so the root of the layout must be one, or bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final AvatarImageView profileAvatar;

  @NonNull
  public final EditText profileEditName;

  @NonNull
  public final Button profileButtonEditName;

  @NonNull
  public final Button profileButtonEditAvatar;

  @NonNull
  public final Button profileButtonDelete;

  /**
   * Private so that only bind, after finding all six views, can build an instance.
   */
  private FragmentProfileMenuBinding(@NonNull LinearLayout rootView, @NonNull Button backButton, @NonNull AvatarImageView profileAvatar, @NonNull EditText profileEditName, @NonNull Button profileButtonEditName, @NonNull Button profileButtonEditAvatar, @NonNull Button profileButtonDelete) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.profileAvatar = profileAvatar;
    this.profileEditName = profileEditName;
    this.profileButtonEditName = profileButtonEditName;
    this.profileButtonEditAvatar = profileButtonEditAvatar;
    this.profileButtonDelete = profileButtonDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand afterwards, so the returned view stays the
    // layout's own root; that root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_profile_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMenuBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the id that was last tried, so the error path can name
    // the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      AvatarImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileEditName;
      EditText profileEditName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditName == null) {
        break missingId;
      }

      id = R.id.profileButtonEditName;
      Button profileButtonEditName = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonEditName == null) {
        break missingId;
      }

      id = R.id.profileButtonEditAvatar;
      Button profileButtonEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonEditAvatar == null) {
        break missingId;
      }

      id = R.id.profileButtonDelete;
      Button profileButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileButtonDelete == null) {
        break missingId;
      }

      return new FragmentProfileMenuBinding((LinearLayout) rootView, backButton, profileAvatar, profileEditName, profileButtonEditName, profileButtonEditAvatar, profileButtonDelete);
    }
    // Turns the id into its resource name, in package:id/name form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
