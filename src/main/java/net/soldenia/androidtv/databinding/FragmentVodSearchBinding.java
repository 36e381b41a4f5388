/*
 * Binds the fragment_vod_search layout, whose root is a MotionLayout, to an input field, a
 * no-results label, a plain background view, a HorizontalGridView of results and a results title.
 * Unlike the other children, fragmentContainer is the root itself rather than a looked-up child,
 * so it and rootView always refer to the same object. inflate creates the tree and passes it to
 * bind, which either returns a complete binding or throws a NullPointerException naming the first
 * ID it could not find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentVodSearchBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  /**
   * Set from the root view itself in bind, not from a child lookup, so it is always the same
   * instance as rootView.
   */
  @NonNull
  public final MotionLayout fragmentContainer;

  @NonNull
  public final EditText vodSearchInput;

  @NonNull
  public final TextView vodSearchNoResultsLabel;

  /**
   * Typed only as View, so any view class placed under this ID satisfies the lookup.
   */
  @NonNull
  public final View vodSearchResultBackground;

  @NonNull
  public final HorizontalGridView vodSearchResultGridView;

  @NonNull
  public final TextView vodSearchResultTitle;

  public FragmentVodSearchBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout fragmentContainer, @NonNull EditText input,
      @NonNull TextView noResultsLabel, @NonNull View resultBackground,
      @NonNull HorizontalGridView resultGridView, @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.vodSearchInput = input;
    this.vodSearchNoResultsLabel = noResultsLabel;
    this.vodSearchResultBackground = resultBackground;
    this.vodSearchResultGridView = resultGridView;
    this.vodSearchResultTitle = resultTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only shapes the layout parameters; attaching happens through
    // addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vod_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a MotionLayout throws a
      // ClassCastException at once, and none of the ID checks below are reached.
      MotionLayout fragmentContainer = (MotionLayout) rootView;

      // Lookups run in the order input, no-results label, background, grid, title; the first one
      // that returns null leaves id on its value, and that ID is named in the exception.
      id = R.id.vod_search_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.vod_search_no_results_label;
      TextView noResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLabel == null) {
        break missingId;
      }

      id = R.id.vod_search_result_background;
      View resultBackground = ViewBindings.findChildViewById(rootView, id);
      if (resultBackground == null) {
        break missingId;
      }

      id = R.id.vod_search_result_grid_view;
      HorizontalGridView resultGridView = ViewBindings.findChildViewById(rootView, id);
      if (resultGridView == null) {
        break missingId;
      }

      id = R.id.vod_search_result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      return new FragmentVodSearchBinding((MotionLayout) rootView, fragmentContainer, input,
          noResultsLabel, resultBackground, resultGridView, resultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
