/*
 * Wraps the next-program menu layout, whose root is a FullPageConstraintLayout holding cancel,
 * more-info and record buttons and a title text. inflate appears before bind in the source but
 * simply inflates the layout resource and delegates to it. bind resolves the four children in
 * order and either constructs the holder or throws a NullPointerException naming the first missing
 * ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;

public final class FragmentNextProgramMenuBinding implements ViewBinding {
  @NonNull
  public final FullPageConstraintLayout rootView;

  @NonNull
  public final Button nextProgramCancel;

  @NonNull
  public final Button nextProgramMoreInfo;

  @NonNull
  public final Button nextProgramRecord;

  @NonNull
  public final TextView nextProgramTitle;

  /**
   * Parameter names differ from the field names; for instance, titleView is stored as
   * nextProgramTitle. Nothing is null-checked here.
   */
  public FragmentNextProgramMenuBinding(FullPageConstraintLayout rootView,
      Button cancelButton, Button moreInfoButton, Button recordButton,
      TextView titleView) {
    this.rootView = rootView;
    this.nextProgramCancel = cancelButton;
    this.nextProgramMoreInfo = moreInfoButton;
    this.nextProgramRecord = recordButton;
    this.nextProgramTitle = titleView;
  }

  @Override
  @NonNull
  public FullPageConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNextProgramMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNextProgramMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root handed to bind. When
    // attachToParent is true the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_next_program_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up cancel, more info, record and title in that order. The first null breaks out with id
   * set to that child's ID, so a layout missing both record and title reports record.
   */
  public static FragmentNextProgramMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.next_program_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.next_program_more_info;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.next_program_record;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.next_program_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to FullPageConstraintLayout only once all four children are found, and
      // any other root type throws ClassCastException here.
      return new FragmentNextProgramMenuBinding((FullPageConstraintLayout) rootView, cancelButton,
          moreInfoButton, recordButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
