package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import viewutils.ViewBindings;

import binding.ViewBinding;

import net.soldenia.androidtv.storf.R;

/**
 * Same ids and root type as the delete suggestion binding, but bound against
 * fragment_library_delete_watched_suggestion.
 */
public final class FragmentLibraryDeleteWatchedSuggestionBinding implements ViewBinding {
  public final Button cancelButton;

  public final Button validateButton;

  public final LinearLayout rootView;

  public FragmentLibraryDeleteWatchedSuggestionBinding(LinearLayout rootView, Button cancelButton,
      Button validateButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
  }

  public static FragmentLibraryDeleteWatchedSuggestionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.button_validate;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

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
    // parent only supplies layout params here. Attaching is left to addView, so the returned
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_library_delete_watched_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
