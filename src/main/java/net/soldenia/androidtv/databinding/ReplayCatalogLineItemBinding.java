/*
 * Binds one row of the replay catalog: a title TextView and a leanback HorizontalGridView under a
 * ConstraintLayout root. bind finds the grid and then the title, throws with the resource name of
 * the first one missing, and casts the root only after both are found. The inflate overloads
 * create a new row view, optionally add it to a parent, and bind it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ReplayCatalogLineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView replayCatalogGridView;

  @NonNull
  public final TextView replayCatalogTitle;

  public ReplayCatalogLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView gridView, @NonNull TextView title) {
    this.rootView = rootView;
    this.replayCatalogGridView = gridView;
    this.replayCatalogTitle = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayCatalogLineItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after the block, with id set to the view that failed.
    missingId: {
      id = R.id.replay_catalog_grid_view;
      // The view under this id must be a HorizontalGridView or a subclass; any other type makes
      // the cast throw.
      HorizontalGridView gridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.replay_catalog_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children were found; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ReplayCatalogLineItemBinding((ConstraintLayout) rootView, gridView, title);
    }
    // The exception message uses the failing id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the row's own root.
    View root = inflater.inflate(R.layout.replay_catalog_line_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
