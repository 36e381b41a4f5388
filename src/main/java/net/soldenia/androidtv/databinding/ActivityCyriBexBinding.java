/*
 * Wraps the layout R.layout.activity_auth_by_ip, whose root is a FragmentContainerView exposed
 * twice: as rootView and as fragmentContainer. bind finds no child views, so any root of that type
 * is accepted.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityCyriBexBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * When built by bind, both arguments are the same FragmentContainerView.
   */
  public ActivityCyriBexBinding(FragmentContainerView rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityCyriBexBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  public static ActivityCyriBexBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Note the inflated resource is activity_auth_by_ip; that layout's root must be a
    // FragmentContainerView for bind to succeed.
    View root = inflater.inflate(R.layout.activity_auth_by_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCyriBexBinding bind(View rootView) {
    // A null root would otherwise pass the casts and produce a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new ActivityCyriBexBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
