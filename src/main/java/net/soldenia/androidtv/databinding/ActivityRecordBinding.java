/*
 * Binds the activity_record layout, whose root is a single FragmentContainerView, and exposes that
 * view under two names. Callers either inflate the layout, optionally attaching it to a parent, or
 * pass an already inflated root to bind. Both paths end in bind, which checks that the root is
 * non-null and casts it.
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

public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Holds the same object as rootView, because bind passes the one root view for both arguments.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

    public ActivityRecordBinding(FragmentContainerView rootView, FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

    public static ActivityRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the layout root and not the parent.
     * When attachToParent is true, parent must be non-null, since addView is then called on it.
     */
    public static ActivityRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRecordBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;
        return new ActivityRecordBinding(fragmentContainerView, fragmentContainerView);
    }
}
