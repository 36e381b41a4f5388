/*
 * Binds the fragment_epg layout, a MotionLayout root holding a TextView, a
 * FullPageVerticalGridView and a NavigationGridView. bind checks the IDs currentDay, epgGridView
 * and epgTimeNavigation in that order and names the first missing one in a NullPointerException.
 * It stores the root in both rootLayout and motionLayout2. inflate builds the layout detached and
 * attaches it only on request.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.navigation.NavigationGridView;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentEpgBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final TextView currentDay;

  @NonNull
  public final FullPageVerticalGridView epgGridView;

  /**
   * Refers to the same MotionLayout as rootLayout when created by bind.
   */
  @NonNull
  public final MotionLayout motionLayout2;

  @NonNull
  public final NavigationGridView epgTimeNavigation;

    public FragmentEpgBinding(MotionLayout motionLayout, TextView textView, FullPageVerticalGridView fullPageVerticalGridView, MotionLayout motionLayout2, NavigationGridView navigationGridView) {
    this.rootLayout = motionLayout;
    this.currentDay = textView;
    this.epgGridView = fullPageVerticalGridView;
    this.motionLayout2 = motionLayout2;
    this.epgTimeNavigation = navigationGridView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

    public static FragmentEpgBinding bind(View view) {
        int i = R.id.currentDay;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.currentDay);
        if (textView != null) {
            i = R.id.epgGridView;
            FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, R.id.epgGridView);
            if (fullPageVerticalGridView != null) {
                // The root cast sits between the second and third lookups, so a root that is not a
                // MotionLayout throws ClassCastException before epgTimeNavigation is checked, even
                // if that view is also missing.
                MotionLayout motionLayout = (MotionLayout) view;
                i = R.id.epgTimeNavigation;
                // i is set to epgTimeNavigation just before this search, so a null result is
                // reported under that ID.
                NavigationGridView navigationGridView = (NavigationGridView) ViewBindings.findChildViewById(view, R.id.epgTimeNavigation);
                if (navigationGridView != null) {
                    // motionLayout is passed twice, filling both rootLayout and motionLayout2.
                    return new FragmentEpgBinding(motionLayout, textView, fullPageVerticalGridView, motionLayout, navigationGridView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentEpgBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false.
     */
    public static FragmentEpgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_epg, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
