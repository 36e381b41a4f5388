package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LeftRightPageConstraintLayout;

public final class FragmentEmptyLibBinding implements a_2 {

    public FragmentEmptyLibBinding(LeftRightPageConstraintLayout leftRightPageConstraintLayout, TextView textView, ImageView imageView, LeftRightPageConstraintLayout leftRightPageConstraintLayout2) {
    }

    /**
     * emptyDescription is required, then emptyImage. i records which one was being looked up when
     * one is missing.
     */
    public static FragmentEmptyLibBinding bind(View view) {
        int i = R.id.emptyDescription;
        TextView textView = (TextView) i_2.m(view, R.id.emptyDescription);
        if (textView != null) {
            i = R.id.emptyImage;
            ImageView imageView = (ImageView) i_2.m(view, R.id.emptyImage);
            if (imageView != null) {
                // The root layout fills both the root slot and the fourth argument, so they are
                // always the same instance.
                LeftRightPageConstraintLayout leftRightPageConstraintLayout = (LeftRightPageConstraintLayout) view;
                return new FragmentEmptyLibBinding(leftRightPageConstraintLayout, textView, imageView, leftRightPageConstraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentEmptyLibBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false, the caller must attach the returned root. With z true, viewGroup must not be
     * null.
     */
    public static FragmentEmptyLibBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_empty_lib, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
