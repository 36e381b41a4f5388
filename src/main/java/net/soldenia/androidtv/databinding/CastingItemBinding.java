package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binds one casting entry. The layout root must be a ConstraintLayout.
 */
public final class CastingItemBinding implements a_2 {

  public CastingItemBinding(
      final ConstraintLayout rootView,
      final ImageView castingAvatar,
      final TextView castingName,
      final TextView castingRole) {}

  /**
   * Avatar, name and role are checked in that order, and the first one that comes back null stops
   * the sequence.
   */
  public static CastingItemBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.casting_avatar;
      final ImageView castingAvatar = (ImageView) i_2.m(rootView, id);
      if (castingAvatar == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.casting_name;
      final TextView castingName = (TextView) i_2.m(rootView, id);
      if (castingName == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.casting_role;
      final TextView castingRole = (TextView) i_2.m(rootView, id);
      if (castingRole == null) {
          break missingId; // will throw NPE below
      }

      return new CastingItemBinding((ConstraintLayout) rootView, castingAvatar, castingName, castingRole);
    }
    // Reached only by a break, with id set to the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflated detached so the item root comes back. addView attaches it only on request and throws
   * if parent is null.
   */
  public static CastingItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.casting_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return CastingItemBinding.bind(root);
  }

  public static CastingItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
