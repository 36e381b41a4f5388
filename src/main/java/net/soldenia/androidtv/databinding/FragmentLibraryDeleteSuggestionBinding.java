/*
 * Wraps the delete-suggestion layout, which has a LinearLayout root and two buttons. inflate
 * builds the tree from the layout resource and delegates to bind. bind finds both buttons by ID
 * and then calls the constructor, or throws a NullPointerException naming the first ID it could
 * not find.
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

public final class FragmentLibraryDeleteSuggestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  /**
   * Keeps the given views with no validation; bind is the path that ensures they are non-null.
   */
  public FragmentLibraryDeleteSuggestionBinding(LinearLayout rootView, Button cancelButton,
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
   * Does at most two lookups, cancel first. If button_cancel is missing, id stays
   * R.id.button_cancel, the validate lookup is skipped, and the exception names the cancel ID.
   */
  public static FragmentLibraryDeleteSuggestionBinding bind(View rootView) {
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

      // The root is cast only after both buttons are found, so a non-LinearLayout root fails with
      // ClassCastException at this point.
      return new FragmentLibraryDeleteSuggestionBinding((LinearLayout) rootView, cancelButton,
          validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLibraryDeleteSuggestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryDeleteSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. Attaching happens below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_delete_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
