/*
 * Gives typed access to the category_item layout: a ConstraintLayout root holding an ImageButton,
 * a LockCorner, and subtitle and title TextViews. inflate builds the tree, and bind looks up the
 * four children by ID in the order image, lock, subtitle, title. A missing child aborts with a
 * NullPointerException naming it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton categoryImage;

  @NonNull
  public final LockCorner categoryLock;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The short parameter names map in order to categoryImage, categoryLock, subTitle and title.
   */
  public CategoryItemBinding(
      final ConstraintLayout root,
      final ImageButton image,
      final LockCorner lock,
      final TextView subtitle,
      final TextView title) {
    this.rootView = root;
    this.categoryImage = image;
    this.categoryLock = lock;
    this.subTitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CategoryItemBinding bind(final View view) {
    int id;
    missingId: {
      // Reaching the throw below means id is the first ID not found. With image and lock present
      // but no subTitle, the message names subTitle.
      id = R.id.categoryImage;
      final ImageButton image = (ImageButton) ViewBindings.findChildViewById(view, id);
      if (image == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.categoryLock;
      final LockCorner lock = (LockCorner) ViewBindings.findChildViewById(view, id);
      if (lock == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.subTitle;
      final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
          break missingId; // will throw NPE below
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups.
      return new CategoryItemBinding((ConstraintLayout) view, image, lock, subtitle, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static CategoryItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    // Unattached inflation lets parent supply layout params. Attaching with a null parent fails at
    // addView.
    final View view = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return CategoryItemBinding.bind(view);
  }

  public static CategoryItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
