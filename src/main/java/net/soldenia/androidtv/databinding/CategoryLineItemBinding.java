/*
 * Gives typed access to the category_line_item layout: a LinearLayout root with a leanback
 * HorizontalGridView and a title TextView. bind finds both children by ID, grid first, and either
 * returns the binding or throws naming the missing ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class CategoryLineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalGridView categoryGridView;

  @NonNull
  public final TextView categoryTitle;

  public CategoryLineItemBinding(
      final LinearLayout rootView,
      final HorizontalGridView categoryGridView,
      final TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryGridView = categoryGridView;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CategoryLineItemBinding bind(final View rootView) {
    int id;
    missingId: {
      // A break from any lookup keeps id at that view. With the grid present and no title, the
      // message names categoryTitle.
      id = R.id.categoryGridView;
      final HorizontalGridView categoryGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (categoryGridView == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.categoryTitle;
      final TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
          break missingId; // will throw NPE below
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after both
      // lookups succeed.
      return new CategoryLineItemBinding((LinearLayout) rootView, categoryGridView, categoryTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static CategoryLineItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true, which then needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.category_line_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return CategoryLineItemBinding.bind(root);
  }

  public static CategoryLineItemBinding inflate(final LayoutInflater inflater) {
    // Produces a detached root without parent layout params.
    return inflate(inflater, null, false);
  }
}
