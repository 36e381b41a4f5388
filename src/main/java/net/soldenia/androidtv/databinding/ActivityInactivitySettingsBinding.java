/*
 * Wraps the activity_inactivity_settings layout, whose root FrameLayout doubles as
 * settingsContainer. bind looks up no children; it only rejects a null root and casts it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityInactivitySettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout settingsContainer;

  /**
   * When built by bind, both arguments are the same FrameLayout.
   */
  public ActivityInactivitySettingsBinding(FrameLayout rootView, FrameLayout settingsContainer) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityInactivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required if attachToParent is true.
   */
  public static ActivityInactivitySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inactivity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInactivitySettingsBinding bind(View rootView) {
    // Casting null would succeed, so this check stops bind from returning a holder with two null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new ActivityInactivitySettingsBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
