/*
 * Binds the fragment_app layout, whose root is itself a FullPageVerticalGridView, so no child
 * lookups are needed and both fields refer to that same root view. bind casts the given view and
 * fails with ClassCastException if it is any other type. inflate creates the layout unattached and
 * hands it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentAppBinding implements ViewBinding {
  @NonNull
  public final FullPageVerticalGridView fullPageVerticalGridView;

  /**
   * The same object as fullPageVerticalGridView when built by bind; either name reaches the root.
   */
  @NonNull
  public final FullPageVerticalGridView fullPageVerticalGridView2;

    public FragmentAppBinding(FullPageVerticalGridView fullPageVerticalGridView, FullPageVerticalGridView fullPageVerticalGridView2) {
    this.fullPageVerticalGridView = fullPageVerticalGridView;
    this.fullPageVerticalGridView2 = fullPageVerticalGridView2;
  }

  @Override
  @NonNull
  public FullPageVerticalGridView getRoot() {
    return fullPageVerticalGridView;
  }

    public static FragmentAppBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) view;
        // Passing the one cast instance twice keeps getRoot and the second field pointing at the
        // same view.
        return new FragmentAppBinding(fullPageVerticalGridView, fullPageVerticalGridView);
    }

    public static FragmentAppBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated unattached, so viewGroup only supplies layout params. The view is
     * added only when attachToParent is true, which then needs a non-null viewGroup.
     */
    public static FragmentAppBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_app, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
