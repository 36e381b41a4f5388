/*
 * Wraps the activity_create_profile layout, whose root FrameLayout is itself the container exposed
 * as profileContainer. Because of that, bind looks up no child views and only checks and casts the
 * root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityCreateProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout profileContainer;

  /**
   * Both arguments refer to the same view when built by bind.
   */
  public ActivityCreateProfileBinding(FrameLayout rootView, FrameLayout profileContainer) {
    this.rootView = rootView;
    this.profileContainer = profileContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityCreateProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreateProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is used for both fields, so the layout needs no id for the container.
   */
  public static ActivityCreateProfileBinding bind(View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a holder whose two
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new ActivityCreateProfileBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
