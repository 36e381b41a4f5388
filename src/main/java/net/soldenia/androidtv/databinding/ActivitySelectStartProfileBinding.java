/*
 * Binds activity_select_start_profile: a FrameLayout root with a HorizontalGridView of id profiles
 * and a TextView of id title. bind looks up profiles, then title, and throws a
 * NullPointerException naming whichever is missing first. inflate creates the tree and passes its
 * root to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivitySelectStartProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalGridView profiles;

  @NonNull
  public final TextView title;

    public ActivitySelectStartProfileBinding(FrameLayout rootView2, HorizontalGridView profiles2, TextView title2) {
    this.rootView = rootView2;
    this.profiles = profiles2;
    this.title = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

    public static ActivitySelectStartProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Without attaching, parent may be null; the inflated root is still passed to bind either way.
     */
    public static ActivitySelectStartProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_start_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Starting id at R.id.profiles means a missing grid is reported as profiles. Once the grid is
     * found, id moves to R.id.title, so a missing title is reported instead.
     */
    public static ActivitySelectStartProfileBinding bind(View rootView2) {
        int id = R.id.profiles;
        HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView2, R.id.profiles);
        if (horizontalGridView != null) {
            id = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.title);
            if (textView != null) {
                // The root is cast to FrameLayout, so any other root type raises
                // ClassCastException.
                return new ActivitySelectStartProfileBinding((FrameLayout) rootView2, horizontalGridView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
