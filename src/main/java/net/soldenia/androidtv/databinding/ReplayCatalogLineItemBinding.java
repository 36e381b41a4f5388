package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for replay_catalog_line_item. The root must be a ConstraintLayout holding a leanback
 * HorizontalGridView and a title, both exposed.
 */
public final class ReplayCatalogLineItemBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView gridView;

  @NonNull
  public final TextView title;

  public ReplayCatalogLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView gridView, @NonNull TextView title) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.title = title;
  }

  @NonNull
  public static ReplayCatalogLineItemBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so the exception names the first missing view: grid before title.
    int id;
    missingId: {
      id = R.ViewIds.replay_catalog_grid_view;
      HorizontalGridView gridView = (HorizontalGridView) i_2.m(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.ViewIds.replay_catalog_title;
      TextView title = (TextView) i_2.m(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ReplayCatalogLineItemBinding((ConstraintLayout) rootView, gridView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.replay_catalog_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
