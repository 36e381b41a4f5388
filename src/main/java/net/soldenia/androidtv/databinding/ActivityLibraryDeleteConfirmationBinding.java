/*
 * Wraps the activity_library_delete_confirmation layout, whose root is a FragmentContainerView
 * exposed both as rootView and as fragmentContainer. bind finds no child views, so it only rejects
 * a null root and casts it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityLibraryDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * bind passes the same view for both parameters.
   */
  public ActivityLibraryDeleteConfirmationBinding(FragmentContainerView rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityLibraryDeleteConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since it receives addView.
   */
  public static ActivityLibraryDeleteConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the FragmentContainerView root and not
    // parent.
    View root = inflater.inflate(R.layout.activity_library_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLibraryDeleteConfirmationBinding bind(View rootView) {
    // Without this check, the casts below would accept null and produce a holder whose fields are
    // both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a FragmentContainerView.
    return new ActivityLibraryDeleteConfirmationBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
