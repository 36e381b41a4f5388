package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class EpgProgramItemBinding implements a_2 {
    public EpgProgramItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, LockCorner lockCorner, View view, TextView textView, TextView textView2) {
    }

    /**
     * Six required children are checked in order. id keeps the last one tried, so the exception
     * names the first missing view.
     */
    public static EpgProgramItemBinding bind(View view) {
        int id = R.ViewIds.epg_program_item_image;
        ImageView imageView = (ImageView) i_2.m(view, id);
        if (imageView != null) {
            id = R.ViewIds.epg_program_item_image_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) i_2.m(view, id);
            if (constraintLayout != null) {
                id = R.ViewIds.epg_program_item_lock;
                LockCorner lockCorner = (LockCorner) i_2.m(view, id);
                if (lockCorner != null) {
                    id = R.ViewIds.epg_program_item_shadow;
                    // The shadow is taken as a plain View with no cast, so any view type with this
                    // id satisfies the check.
                    View findChildViewById = i_2.m(view, id);
                    if (findChildViewById != null) {
                        id = R.ViewIds.epg_program_item_timing;
                        TextView textView = (TextView) i_2.m(view, id);
                        if (textView != null) {
                            id = R.ViewIds.epg_program_item_title;
                            TextView textView2 = (TextView) i_2.m(view, id);
                            if (textView2 != null) {
                                // The root and the image container are distinct ConstraintLayouts.
                                // The root cast throws ClassCastException if the layout root has
                                // another type.
                                return new EpgProgramItemBinding((ConstraintLayout) view, imageView, constraintLayout, lockCorner, findChildViewById, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static EpgProgramItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is only valid when attachToParent is false.
     */
    public static EpgProgramItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.epg_program_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
