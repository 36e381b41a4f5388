/*
 * Wraps the library menu layout: a LinearLayout root with cancel, delete, more-info and play
 * buttons. The root is exposed twice, as rootView and rootLayout, which refer to the same object.
 * inflate builds the tree and calls bind, which resolves the four buttons in order and throws a
 * NullPointerException naming the first one missing.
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

public final class FragmentLibraryMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button libraryMenuCancel;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button libraryMenuDelete;

  @NonNull
  public final Button libraryMenuMoreInfo;

  @NonNull
  public final Button libraryMenuPlay;

  /**
   * The parameter names differ from the field names; cancelButton fills libraryMenuCancel,
   * deleteButton fills libraryMenuDelete, and so on. The argument order here must match the call
   * in bind.
   */
  public FragmentLibraryMenuBinding(LinearLayout rootView, Button cancelButton, LinearLayout rootLayout,
      Button deleteButton, Button moreInfoButton, Button playButton) {
    this.rootView = rootView;
    this.libraryMenuCancel = cancelButton;
    this.rootLayout = rootLayout;
    this.libraryMenuDelete = deleteButton;
    this.libraryMenuMoreInfo = moreInfoButton;
    this.libraryMenuPlay = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is cancel, delete, more info, play, and only the first missing ID is
   * reported.
   */
  public static FragmentLibraryMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.library_menu_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast of the root happens after the cancel lookup but before the others. A root that
      // is not a LinearLayout therefore throws ClassCastException before delete, more info and
      // play are searched.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.library_menu_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.library_menu_more_info;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.library_menu_play;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // rootView and rootLayout both receive the same root view, cast twice.
      return new FragmentLibraryMenuBinding((LinearLayout) rootView, cancelButton, rootLayout,
          deleteButton, moreInfoButton, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLibraryMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout parameters without the view being attached. Attaching is done
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
