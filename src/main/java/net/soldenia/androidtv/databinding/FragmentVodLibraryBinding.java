/*
 * Gives typed access to R.layout.fragment_vod_library, a ConstraintLayout root holding a
 * FullPageVerticalGridView and a FrameLayout. inflate delegates to bind, which looks up the grid
 * and then the frame by id. It fails with a NullPointerException naming the first missing id, and
 * casts the root only after both are found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentVodLibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the FullPageVerticalGridView found under R.id.vod_library_container.
   */
  @NonNull
  public final FullPageVerticalGridView vodLibraryContainer;

  /**
   * Found under R.id.vodLibraryEmptyContainer, a camel-case id unlike the snake-case one above;
   * each must match its layout id exactly.
   */
  @NonNull
  public final FrameLayout vodLibraryEmptyContainer;

  public FragmentVodLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullPageVerticalGridView vodLibraryContainer,
      @NonNull FrameLayout vodLibraryEmptyContainer) {
    this.rootView = rootView;
    this.vodLibraryContainer = vodLibraryContainer;
    this.vodLibraryEmptyContainer = vodLibraryEmptyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it with
    // addView.
    View root = inflater.inflate(R.layout.fragment_vod_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodLibraryBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // Each break leaves id at the failing lookup, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.vod_library_container;
      FullPageVerticalGridView vodLibraryContainer = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryContainer == null) {
        break missingId;
      }

      id = R.id.vodLibraryEmptyContainer;
      FrameLayout vodLibraryEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryEmptyContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have passed.
      return new FragmentVodLibraryBinding((ConstraintLayout) rootView, vodLibraryContainer,
          vodLibraryEmptyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
