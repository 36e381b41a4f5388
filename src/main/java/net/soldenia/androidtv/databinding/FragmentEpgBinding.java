package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.navigation.NavigationGridView;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentEpgBinding implements a_2 {
    public final TextView currentDay;
    public final FullPageVerticalGridView epgGridView;
    public final NavigationGridView epgTimeNavigation;
    public final MotionLayout rootLayout;

    /**
     * rootLayout takes the fourth argument. bind passes the root for both MotionLayout arguments,
     * so it is the root either way.
     */
    public FragmentEpgBinding(MotionLayout motionLayout, TextView textView, FullPageVerticalGridView fullPageVerticalGridView, MotionLayout motionLayout2, NavigationGridView navigationGridView) {
        this.rootLayout = motionLayout2;
        this.currentDay = textView;
        this.epgGridView = fullPageVerticalGridView;
        this.epgTimeNavigation = navigationGridView;
    }

    /**
     * Lookups run in the order currentDay, epgGridView, epgTimeNavigation. i names the first
     * absent one in the exception.
     */
    public static FragmentEpgBinding bind(View view) {
        int i = R.id.currentDay;
        TextView textView = (TextView) i_2.m(view, R.id.currentDay);
        if (textView != null) {
            i = R.id.epgGridView;
            FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) i_2.m(view, R.id.epgGridView);
            if (fullPageVerticalGridView != null) {
                // The root is cast between lookups, so a root that is not a MotionLayout throws a
                // ClassCastException before epgTimeNavigation is checked.
                MotionLayout motionLayout = (MotionLayout) view;
                i = R.id.epgTimeNavigation;
                NavigationGridView navigationGridView = (NavigationGridView) i_2.m(view, R.id.epgTimeNavigation);
                if (navigationGridView != null) {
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
     * viewGroup may be null only when z is false.
     */
    public static FragmentEpgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_epg, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
