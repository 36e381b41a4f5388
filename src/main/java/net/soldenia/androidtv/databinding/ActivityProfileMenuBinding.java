/*
 * Wraps the profile-menu layout, whose only bound view is its root FrameLayout. inflate builds
 * R.layout.activity_profile_menu and passes the root to bind, which requires it to be non-null and
 * a FrameLayout.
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

public final class ActivityProfileMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

    /**
     * bind supplies the same FrameLayout twice, so frameLayout and frameLayout2 are always one
     * view.
     */
    public ActivityProfileMenuBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return frameLayout;
  }

    public static ActivityProfileMenuBinding bind(View view) {
        // Fails with NullPointerException and the message rootView for a null view, and with
        // ClassCastException for a root of any other type.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new ActivityProfileMenuBinding(frameLayout, frameLayout);
    }

    public static ActivityProfileMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProfileMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The root is attached to viewGroup only when attachToParent is true, and viewGroup must then be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_profile_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
