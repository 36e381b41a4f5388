/*
 * Gives typed access to the casting_item layout: a ConstraintLayout root with an avatar ImageView
 * and name and role TextViews. inflate builds the tree, and bind finds the three children by ID in
 * order. It returns the binding only when all three exist, and otherwise throws for the first
 * absent one.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class CastingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView castingAvatar;

  @NonNull
  public final TextView castingName;

  @NonNull
  public final TextView castingRole;

  public CastingItemBinding(
      final ConstraintLayout rootView,
      final ImageView castingAvatar,
      final TextView castingName,
      final TextView castingRole) {
    this.rootView = rootView;
    this.castingAvatar = castingAvatar;
    this.castingName = castingName;
    this.castingRole = castingRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CastingItemBinding bind(final View rootView) {
    int id;
    // Each break leaves id at the failed lookup. With avatar and name present but role absent, the
    // NullPointerException names casting_role.
    missingId: {
      id = R.id.casting_avatar;
      final ImageView castingAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (castingAvatar == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.casting_name;
      final TextView castingName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castingName == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.casting_role;
      final TextView castingRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castingRole == null) {
          break missingId; // will throw NPE below
      }

      // The ConstraintLayout cast comes last, so a wrong root type shows up as ClassCastException
      // only after all three children were found.
      return new CastingItemBinding((ConstraintLayout) rootView, castingAvatar, castingName, castingRole);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static CastingItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated unattached so parent only lends layout params. attachToParent true with a null
    // parent fails at addView.
    final View root = inflater.inflate(R.layout.casting_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return CastingItemBinding.bind(root);
  }

  public static CastingItemBinding inflate(final LayoutInflater inflater) {
    // Gives a detached view without parent layout params.
    return inflate(inflater, null, false);
  }
}
