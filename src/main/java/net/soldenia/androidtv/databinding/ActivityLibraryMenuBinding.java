package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

public final class ActivityLibraryMenuBinding implements a_2 {
  public ActivityLibraryMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView libraryMenuBackground, @NonNull FrameLayout libraryMenuContainer) {
  }

  /**
   * Both views are required. The first one missing, checked in this order, is named in the
   * NullPointerException. The root must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityLibraryMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.library_menu_background;
      ImageView libraryMenuBackground = (ImageView) i_2.m(rootView, id);
      if (libraryMenuBackground == null) {
        break missingId;
      }

      id = R.id.library_menu_container;
      FrameLayout libraryMenuContainer = (FrameLayout) i_2.m(rootView, id);
      if (libraryMenuContainer == null) {
        break missingId;
      }

      return new ActivityLibraryMenuBinding((ConstraintLayout) rootView, libraryMenuBackground,
          libraryMenuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the layout params during inflation. It must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityLibraryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_library_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
