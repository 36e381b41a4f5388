/*
 * Binds a library page whose ConstraintLayout root holds a FullPageVerticalGridView grid and a
 * FrameLayout container. inflate builds it detached and optionally attaches it. bind finds both
 * children or throws naming the first absent ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class LibrarySubFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FullPageVerticalGridView libraryGrid;

  /**
   * Bound from R.id.subLibEmptyContainer, which is looked up only after library_grid has been
   * found.
   */
  @NonNull
  public final FrameLayout subLibEmptyContainer;

    public LibrarySubFragmentBinding(ConstraintLayout rootView, FullPageVerticalGridView libraryGrid, FrameLayout subLibEmptyContainer) {
    this.rootView = rootView;
    this.libraryGrid = libraryGrid;
    this.subLibEmptyContainer = subLibEmptyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static LibrarySubFragmentBinding bind(View view) {
        int i = R.id.library_grid;
        FullPageVerticalGridView libraryGrid = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, i);
        if (libraryGrid != null) {
            i = R.id.subLibEmptyContainer;
            FrameLayout subLibEmptyContainer = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (subLibEmptyContainer != null) {
                // The root is cast only after both lookups succeed, so an absent child is reported
                // before a root type mismatch.
                return new LibrarySubFragmentBinding((ConstraintLayout) view, libraryGrid, subLibEmptyContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LibrarySubFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup. With false, the root is returned
     * unattached and viewGroup only supplies layout parameters.
     */
    public static LibrarySubFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_sub_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
