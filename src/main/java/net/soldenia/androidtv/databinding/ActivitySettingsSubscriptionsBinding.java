/*
 * Binds activity_settings_subscriptions, a layout whose root FrameLayout is its only bound view.
 * bind checks it for null, casts it, and stores it as both rootView2 and
 * settingsSubscriptionsContainer. inflate builds the view tree first and then calls bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivitySettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView2;

  @NonNull
  public final FrameLayout settingsSubscriptionsContainer;

    public ActivitySettingsSubscriptionsBinding(FrameLayout rootView2, FrameLayout settingsSubscriptionsContainer) {
    this.rootView2 = rootView2;
    this.settingsSubscriptionsContainer = settingsSubscriptionsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView2;
  }

    public static ActivitySettingsSubscriptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * inflate is called with attachToRoot false so it returns the FrameLayout root and not parent.
     * Attaching afterwards needs a non-null parent.
     */
    public static ActivitySettingsSubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsSubscriptionsBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        // A root that is not a FrameLayout raises ClassCastException here.
        FrameLayout frameLayout = (FrameLayout) rootView2;
        return new ActivitySettingsSubscriptionsBinding(frameLayout, frameLayout);
    }
}
