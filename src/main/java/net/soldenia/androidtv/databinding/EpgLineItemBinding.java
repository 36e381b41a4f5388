package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

public final class EpgLineItemBinding implements a_2 {
    public EpgLineItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, HorizontalGridView horizontalGridView) {
    }

    /**
     * Requires the logo, number and program grid, checked in that order. id keeps the last id
     * tried, so the exception names the first missing one.
     */
    public static EpgLineItemBinding bind(View view) {
        int id = R.ViewIds.channelLogo;
        ImageView imageView = (ImageView) i_2.m(view, id);
        if (imageView != null) {
            id = R.ViewIds.channelNumber;
            TextView textView = (TextView) i_2.m(view, id);
            if (textView != null) {
                id = R.ViewIds.programsGridView;
                HorizontalGridView horizontalGridView = (HorizontalGridView) i_2.m(view, id);
                if (horizontalGridView != null) {
                    // Throws ClassCastException if the layout root is not a ConstraintLayout.
                    return new EpgLineItemBinding((ConstraintLayout) view, imageView, textView, horizontalGridView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static EpgLineItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the returned root can be bound, then adds it to viewGroup on
     * request. A null viewGroup with attachToParent true throws in addView.
     */
    public static EpgLineItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.epg_line_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
