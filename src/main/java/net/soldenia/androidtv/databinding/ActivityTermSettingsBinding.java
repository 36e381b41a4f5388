/*
 * Binds activity_term_settings, whose root FrameLayout is stored as both rootView2 and
 * termSettingsContainer. bind checks the root for null and casts it. inflate builds the tree and
 * delegates to bind, attaching to a parent only on request.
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

public final class ActivityTermSettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView2;

  @NonNull
  public final FrameLayout termSettingsContainer;

    public ActivityTermSettingsBinding(FrameLayout rootView2, FrameLayout termSettingsContainer) {
    this.rootView2 = rootView2;
    this.termSettingsContainer = termSettingsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView2;
  }

    public static ActivityTermSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * attachToRoot is false so the inflater returns the root itself. When attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    public static ActivityTermSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_term_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTermSettingsBinding bind(View rootView2) {
        // A null root stops here with a message naming rootView.
        Objects.requireNonNull(rootView2, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView2;
        return new ActivityTermSettingsBinding(frameLayout, frameLayout);
    }
}
