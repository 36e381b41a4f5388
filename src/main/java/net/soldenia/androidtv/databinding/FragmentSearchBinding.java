/*
 * Binds the search fragment layout, whose root is a FullPageMotionLayout, to typed references for
 * its input field, result list, preview and labels. inflate builds the tree from
 * R.layout.fragment_search and passes the root to bind. bind looks up five children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. The root is exposed
 * twice, as rootView and as root, and both fields hold the same object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.FullPageMotionLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final FullPageMotionLayout rootView;

  @NonNull
  public final TextView noSearchResultsLabel;

  @NonNull
  public final View searchBackground;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FullPageMotionLayout root;

  @NonNull
  public final EditText searchInputText;

  @NonNull
  public final CategoryPreview searchPreview;

  @NonNull
  public final TextView searchResultTitle;

  @NonNull
  public final HorizontalGridView searchResults;

  /**
   * Stores the views without checks; bind is what ensures each is non-null before calling this.
   */
  public FragmentSearchBinding(@NonNull FullPageMotionLayout rootView,
      @NonNull TextView noSearchResultsLabel, @NonNull View searchBackground,
      @NonNull FullPageMotionLayout root, @NonNull EditText searchInputText,
      @NonNull CategoryPreview searchPreview, @NonNull TextView searchResultTitle,
      @NonNull HorizontalGridView searchResults) {
    this.rootView = rootView;
    this.noSearchResultsLabel = noSearchResultsLabel;
    this.searchBackground = searchBackground;
    this.root = root;
    this.searchInputText = searchInputText;
    this.searchPreview = searchPreview;
    this.searchResultTitle = searchResultTitle;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public FullPageMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent
    // while attaching stays optional below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here, skipping the return so the throw below reports the id stored
    // last.
    missingId: {
      id = R.id.noSearchResultsLabel;
      TextView noSearchResultsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsLabel == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      // Kept as a plain View, so no cast is applied and a view of any type with this id is
      // accepted.
      View searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by an id lookup, so it cannot be missing; a root
      // that is not a FullPageMotionLayout throws ClassCastException here.
      FullPageMotionLayout root = (FullPageMotionLayout) rootView;

      id = R.id.searchInputText;
      EditText searchInputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      id = R.id.searchPreview;
      CategoryPreview searchPreview = (CategoryPreview) ViewBindings.findChildViewById(rootView, id);
      if (searchPreview == null) {
        break missingId;
      }

      id = R.id.searchResultTitle;
      TextView searchResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      id = R.id.searchResults;
      HorizontalGridView searchResults = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FullPageMotionLayout) rootView, noSearchResultsLabel,
          searchBackground, root, searchInputText, searchPreview, searchResultTitle,
          searchResults);
    }
    // Example: with no searchPreview view in the tree, noSearchResultsLabel, searchBackground and
    // searchInputText were found, id holds R.id.searchPreview, and the message ends with a
    // resource name of the form package:id/searchPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
