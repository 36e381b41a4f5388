package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

/**
 * Binds fragment_record_date_select. All five children, including the vertical-center Guideline,
 * are required.
 */
public final class FragmentRecordDateSelectBinding implements a_2 {

    public FragmentRecordDateSelectBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, ImageView imageView2, SubMenuToolbar subMenuToolbar, Guideline guideline) {
    }

    public static FragmentRecordDateSelectBinding bind(View view) {
        // The checks nest in the order below, and the first null ends the chain with i naming that
        // id. For example, a missing thumbnail reports record_date_select_thumbnail, and the
        // toolbar and guideline are never looked up.
        int i = R.id.record_date_select_background;
        ImageView imageView = (ImageView) i_2.m(view, R.id.record_date_select_background);
        if (imageView != null) {
            i = R.id.record_date_select_list;
            RecyclerView recyclerView = (RecyclerView) i_2.m(view, R.id.record_date_select_list);
            if (recyclerView != null) {
                i = R.id.record_date_select_thumbnail;
                ImageView imageView2 = (ImageView) i_2.m(view, R.id.record_date_select_thumbnail);
                if (imageView2 != null) {
                    i = R.id.record_date_select_toolbar;
                    SubMenuToolbar subMenuToolbar = (SubMenuToolbar) i_2.m(view, R.id.record_date_select_toolbar);
                    if (subMenuToolbar != null) {
                        i = R.id.record_date_select_vertical_center;
                        Guideline guideline = (Guideline) i_2.m(view, R.id.record_date_select_vertical_center);
                        if (guideline != null) {
                            // The root is cast to ConstraintLayout only after every child has
                            // resolved.
                            return new FragmentRecordDateSelectBinding((ConstraintLayout) view, imageView, recyclerView, imageView2, subMenuToolbar, guideline);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordDateSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is still passed to inflate with attach false, so layout params resolve against it
     * while the layout root is returned.
     */
    public static FragmentRecordDateSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_record_date_select, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
