/*
 * Gives typed access to the fragment_record_date_select layout: a background image, a RecyclerView
 * list, a thumbnail, a sub-menu toolbar and a vertical guideline under a ConstraintLayout root.
 * inflate builds the views from the resource and passes the root to bind. bind finds each of the
 * five children by ID in a fixed order and fills the fields. The first missing child stops binding
 * with a NullPointerException whose message carries that child's resource name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentRecordDateSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView recordDateSelectBackground;

  @NonNull
  public final RecyclerView recordDateSelectList;

  @NonNull
  public final ImageView recordDateSelectThumbnail;

  @NonNull
  public final SubMenuToolbar recordDateSelectToolbar;

  /**
   * A Guideline is an invisible ConstraintLayout helper used only as a positioning anchor, yet
   * bind requires it just like the visible views.
   */
  @NonNull
  public final Guideline recordDateSelectVerticalCenter;

    public FragmentRecordDateSelectBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, ImageView imageView2, SubMenuToolbar subMenuToolbar, Guideline guideline) {
    this.rootView = constraintLayout;
    this.recordDateSelectBackground = imageView;
    this.recordDateSelectList = recyclerView;
    this.recordDateSelectThumbnail = imageView2;
    this.recordDateSelectToolbar = subMenuToolbar;
    this.recordDateSelectVerticalCenter = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentRecordDateSelectBinding bind(View view) {
        // Order of checks: background, list, thumbnail, toolbar, guideline. i tracks the ID in
        // progress so that the throw below reports the first one absent.
        int i = R.id.record_date_select_background;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.record_date_select_background);
        if (imageView != null) {
            i = R.id.record_date_select_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.record_date_select_list);
            if (recyclerView != null) {
                i = R.id.record_date_select_thumbnail;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.record_date_select_thumbnail);
                if (imageView2 != null) {
                    i = R.id.record_date_select_toolbar;
                    SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(view, R.id.record_date_select_toolbar);
                    if (subMenuToolbar != null) {
                        i = R.id.record_date_select_vertical_center;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.record_date_select_vertical_center);
                        if (guideline != null) {
                            // The two ImageViews are told apart only by argument position:
                            // imageView is the background and imageView2 the thumbnail. Swapping
                            // them still compiles.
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

    public static FragmentRecordDateSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed even when the view is not attached, so the root's layout_
        // attributes become LayoutParams suited to that parent type.
        View inflate = layoutInflater.inflate(R.layout.fragment_record_date_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
