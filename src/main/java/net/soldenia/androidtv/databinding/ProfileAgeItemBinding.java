/*
 * Binds the profile age item layout: an ImageView and a TextView under a ConstraintLayout root.
 * bind looks up ageImage, then ageText, and throws naming the first missing id; only after both
 * are found does it cast the root. The inflate overloads create a new view tree, optionally add it
 * to a parent, and bind the new root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ProfileAgeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ageImage;

  @NonNull
  public final TextView ageText;

  public ProfileAgeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ageImage,
      @NonNull TextView ageText) {
    this.rootView = rootView;
    this.ageImage = ageImage;
    this.ageText = ageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAgeItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, and id tells it which view was missing.
    missingId: {
      id = R.id.ageImage;
      ImageView ageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageImage == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root that is not a
      // ConstraintLayout.
      return new ProfileAgeItemBinding((ConstraintLayout) rootView, ageImage, ageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileAgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no layout params come from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params, and the inflater returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.profile_age_item, parent, false);
    // Attaching is optional, but when attachToParent is true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
