/*
 * Binds activity_speed_test, whose root FragmentContainerView is exposed as both rootView and
 * speedTestNavHostFragment. bind checks the root for null and casts it once for each constructor
 * argument. inflate produces the root and forwards it to bind.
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

public final class ActivitySpeedTestBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView speedTestNavHostFragment;

    public ActivitySpeedTestBinding(FragmentContainerView rootView2, FragmentContainerView speedTestNavHostFragment) {
    this.rootView = rootView2;
    this.speedTestNavHostFragment = speedTestNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

    public static ActivitySpeedTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Because the inflater is told not to attach, it returns the layout root, which bind needs.
     * parent.addView then attaches it only when attachToParent is true, and parent must be
     * non-null in that case.
     */
    public static ActivitySpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySpeedTestBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        return new ActivitySpeedTestBinding((FragmentContainerView) rootView2, (FragmentContainerView) rootView2);
    }
}
