package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityTermsBinding implements a_2 {

    public ActivityTermsBinding(FrameLayout rootView2, FrameLayout termsContainer) {
    }

    public static ActivityTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates detached and adds the root only when attachToParent is true; parent must then be
     * non-null.
     */
    public static ActivityTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTermsBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        // The root is the terms container itself, so it is passed for both arguments.
        FrameLayout frameLayout = (FrameLayout) rootView2;
        return new ActivityTermsBinding(frameLayout, frameLayout);
    }
}
