/*
 * Builds the typed view holder through two paths: inflate creates the view tree from the layout
 * resource, and bind turns any tree with the right children into the holder. bind checks the
 * children in the order description, cancel, validate, title and stops at the first one it cannot
 * find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for the delete-confirmation layout. Description, both buttons and titleView must all be
 * present.
 */
public final class FragmentLibraryDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  @NonNull
  public final TextView titleView;

  public FragmentLibraryDeleteConfirmationBinding(LinearLayout rootView, TextView descriptionView,
      Button cancelButton, Button validateButton, TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Because the lookups are ordered, the exception reports only the first missing child. If
   * description and title are both absent, the message names description and title is never
   * searched.
   */
  public static FragmentLibraryDeleteConfirmationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.library_delete_confirmation_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.library_delete_confirmation_validate;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a LinearLayout
      // raises ClassCastException here rather than the missing-view exception.
      return new FragmentLibraryDeleteConfirmationBinding((LinearLayout) rootView, descriptionView,
          cancelButton, validateButton, titleView);
    }
    // getResourceName turns the numeric ID held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLibraryDeleteConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryDeleteConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so this method controls the attach step itself, and the parent
    // still supplies layout parameters. The single-argument overload passes a null parent, so that
    // root gets no parent layout parameters.
    View root = inflater.inflate(R.layout.fragment_library_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
