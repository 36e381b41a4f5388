/*
 * Wraps the onboarding-video layout, whose only bound view is its root FrameLayout. bind requires
 * a non-null view and casts it, and both inflate overloads end in bind.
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

public final class ActivityOnboardingVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

    /**
     * bind passes the same FrameLayout for both parameters, so rootView and rootLayout always
     * refer to one view.
     */
    public ActivityOnboardingVideoBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
    this.rootView = frameLayout;
    this.rootLayout = frameLayout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

    public static ActivityOnboardingVideoBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView before the cast. A
        // root that is not a FrameLayout throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new ActivityOnboardingVideoBinding(frameLayout, frameLayout);
    }

    /**
     * Inflates without a parent, so the returned root is detached.
     */
    public static ActivityOnboardingVideoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOnboardingVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so its own root comes back. When attachToParent is
        // true it is added to viewGroup afterwards, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_onboarding_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
