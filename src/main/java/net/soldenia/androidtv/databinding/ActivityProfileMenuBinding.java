package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityProfileMenuBinding implements a_2 {
    public ActivityProfileMenuBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
    }

    /**
     * The root alone is bound and is passed twice. A null view fails with the message "rootView",
     * and a root of another type fails the FrameLayout cast.
     */
    public static ActivityProfileMenuBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new ActivityProfileMenuBinding(frameLayout, frameLayout);
    }

    public static ActivityProfileMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProfileMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The root is attached to viewGroup only when z is true, and viewGroup must then be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_profile_menu, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
