/*
 * Wraps the linked-program layout: a ConstraintLayout root holding a vertical grid, a cross-fader
 * background, a program info view and a toolbar. inflate creates the tree from the layout resource
 * and passes it to bind. bind resolves all four children by ID before constructing the holder. A
 * missing child stops the lookups at once and raises a NullPointerException with that child's
 * resource name, so fragments can use the fields directly afterwards.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentLinkedProgramBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridView linkedContainer;

  @NonNull
  public final CrossFader linkedProgramBackground;

  @NonNull
  public final CategoryPreview programInfo;

  @NonNull
  public final SubMenuToolbar subMenuToolbar;

  /**
   * Stores the four child views and the root without checks. bind is the only path here that
   * verifies each one exists.
   */
  public FragmentLinkedProgramBinding(ConstraintLayout rootView, VerticalGridView linkedContainer,
      CrossFader linkedProgramBackground, CategoryPreview programInfo,
      SubMenuToolbar subMenuToolbar) {
    this.rootView = rootView;
    this.linkedContainer = linkedContainer;
    this.linkedProgramBackground = linkedProgramBackground;
    this.programInfo = programInfo;
    this.subMenuToolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are searched in the order linkedContainer, linkedProgramBackground, programInfo,
   * subMenuToolbar. For example, when programInfo is absent, id holds R.id.programInfo at the
   * break and subMenuToolbar is never looked up.
   */
  public static FragmentLinkedProgramBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.linkedContainer;
      VerticalGridView linkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkedContainer == null) {
        break missingId;
      }

      id = R.id.linkedProgramBackground;
      CrossFader linkedProgramBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkedProgramBackground == null) {
        break missingId;
      }

      id = R.id.programInfo;
      CategoryPreview programInfo = ViewBindings.findChildViewById(rootView, id);
      if (programInfo == null) {
        break missingId;
      }

      id = R.id.subMenuToolbar;
      SubMenuToolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found, so a wrongly typed root
      // surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentLinkedProgramBinding((ConstraintLayout) rootView, linkedContainer,
          linkedProgramBackground, programInfo, subMenuToolbar);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLinkedProgramBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLinkedProgramBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. The
    // parent, when given, supplies only layout parameters until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_linked_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
