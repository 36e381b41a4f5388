/*
 * Binds activity_settings_menu, whose root is a FragmentContainerView with no other bound views.
 * bind only rejects a null root, casts it, and stores it as both rootView2 and fragmentContainer.
 * inflate reaches the same result starting from a LayoutInflater.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivitySettingsMenuBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView2;

  /**
   * The same object as rootView2; getRoot and this field give back one view.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

    public ActivitySettingsMenuBinding(FragmentContainerView rootView2, FragmentContainerView fragmentContainer) {
    this.rootView2 = rootView2;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView2;
  }

    public static ActivitySettingsMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivitySettingsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsMenuBinding bind(View rootView2) {
        // Without this check, a null root would pass the cast without error and produce a binding
        // holding nulls; instead it fails here with a message naming rootView.
        Objects.requireNonNull(rootView2, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView2;
        return new ActivitySettingsMenuBinding(fragmentContainerView, fragmentContainerView);
    }
}
