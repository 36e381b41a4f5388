/*
 * Wraps the library menu layout, giving typed access to a background ImageView and a FrameLayout
 * container under a ConstraintLayout root. The inflate overloads inflate the layout and pass its
 * root to bind, which looks up both children by id and throws NullPointerException naming the
 * first one not found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityLibraryMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView libraryMenuBackground;

  @NonNull
  public final FrameLayout libraryMenuContainer;

  public ActivityLibraryMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView libraryMenuBackground, @NonNull FrameLayout libraryMenuContainer) {
    this.rootView = rootView;
    this.libraryMenuBackground = libraryMenuBackground;
    this.libraryMenuContainer = libraryMenuContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the background first and the container second; if the background is absent the
   * container is never searched, and id names the background in the exception.
   */
  @NonNull
  public static ActivityLibraryMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.library_menu_background;
      ImageView libraryMenuBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (libraryMenuBackground == null) {
        break missingId;
      }

      id = R.id.library_menu_container;
      FrameLayout libraryMenuContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (libraryMenuContainer == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the inflated root to be a ConstraintLayout,
      // otherwise ClassCastException is thrown here.
      return new ActivityLibraryMenuBinding((ConstraintLayout) rootView, libraryMenuBackground,
          libraryMenuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name of id, e.g. ending in
    // id/library_menu_container when only the container was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the return value the layout's root, which is
    // what bind expects, whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_library_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
