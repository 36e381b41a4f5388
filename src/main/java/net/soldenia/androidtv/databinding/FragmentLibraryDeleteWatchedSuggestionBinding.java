/*
 * Wraps the watched-content delete-suggestion layout, which has a LinearLayout root and two
 * buttons. The button IDs are the same as in the general delete-suggestion binding, but the
 * inflated layout resource differs. inflate builds the tree and delegates to bind, which resolves
 * both buttons or throws a NullPointerException naming the first missing ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentLibraryDeleteWatchedSuggestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  public FragmentLibraryDeleteWatchedSuggestionBinding(LinearLayout rootView, Button cancelButton,
      Button validateButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks cancel before validate; the labelled break keeps id at whichever lookup returned null,
   * so the message names that exact child.
   */
  public static FragmentLibraryDeleteWatchedSuggestionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_validate;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed and throws
      // ClassCastException for any other root type.
      return new FragmentLibraryDeleteWatchedSuggestionBinding((LinearLayout) rootView, cancelButton,
          validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLibraryDeleteWatchedSuggestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryDeleteWatchedSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below. With the single-argument
    // overload the parent is null and nothing is attached.
    View root = inflater.inflate(R.layout.fragment_library_delete_watched_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
