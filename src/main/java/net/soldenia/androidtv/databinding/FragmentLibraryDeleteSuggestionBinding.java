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
 * Two-button layout. Cancel and validate are found through the button_cancel and button_validate
 * ids.
 */
public final class FragmentLibraryDeleteSuggestionBinding implements ViewBinding {
  public final Button cancelButton;

  public final Button validateButton;

  public final LinearLayout rootView;

  public FragmentLibraryDeleteSuggestionBinding(LinearLayout rootView, Button cancelButton,
      Button validateButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
  }

  public static FragmentLibraryDeleteSuggestionBinding bind(View rootView) {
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

      // The root is cast to LinearLayout rather than looked up by id. Another root type fails here
      // with ClassCastException.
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
    View root = inflater.inflate(R.layout.fragment_library_delete_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
