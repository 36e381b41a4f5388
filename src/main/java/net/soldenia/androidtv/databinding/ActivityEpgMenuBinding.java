/*
 * Gives typed access to the activity_epg_menu layout: a blurred-background image and a FrameLayout
 * menu container inside a ConstraintLayout root. The root is exposed a second time as rootView2.
 * bind looks up the two children in order and throws, naming the id, if either is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityEpgMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView epgBlurBackground;

  /**
   * The same object as rootView when built by bind, not a separate view.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  @NonNull
  public final FrameLayout menuContainer;

  public ActivityEpgMenuBinding(ConstraintLayout rootView,
      ImageView epgBlurBackground, ConstraintLayout rootView2,
      FrameLayout menuContainer) {
    this.rootView = rootView;
    this.epgBlurBackground = epgBlurBackground;
    this.rootView2 = rootView2;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEpgMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  public static ActivityEpgMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_epg_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout; rootView2's cast happens
   * between the two lookups.
   */
  public static ActivityEpgMenuBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.epgBlurBackground;
      ImageView epgBlurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (epgBlurBackground == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this field, so id is left unchanged
      // here.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.menuContainer;
      FrameLayout menuContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      // rootView and rootView2 are passed the same object.
      return new ActivityEpgMenuBinding((ConstraintLayout) rootView, epgBlurBackground, rootView2,
          menuContainer);
    }
    // For example, if menuContainer is absent, id holds R.id.menuContainer, since
    // epgBlurBackground was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
