/*
 * Gives typed access to a screen whose root is a MotionLayout holding a background ImageView, a
 * CategoryPreview panel and a HorizontalGridView. Both inflate overloads load
 * activity_vod_group_details and pass the root to bind. bind resolves each required child by id in
 * a fixed order and builds the binding only when all of them are present; otherwise it throws,
 * naming the first id that was not found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;

public final class ActivityBrariRixDetailsBinding implements ViewBinding {
  /**
   * Holds the same MotionLayout object as brariRixDetailsLayout, since bind passes the root view
   * for both.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ImageView vodGroupDetailsBackground;

  @NonNull
  public final MotionLayout brariRixDetailsLayout;

  @NonNull
  public final CategoryPreview vodGroupDetailsPreviewLayout;

  @NonNull
  public final HorizontalGridView vodGroupGridView;

    /**
     * Only stores references. Parameter and field names differ (brariRixDetailsBackground lands in
     * vodGroupDetailsBackground, brariRixGridView in vodGroupGridView), so arguments are matched
     * by position.
     */
    public ActivityBrariRixDetailsBinding(
            MotionLayout rootView,
            ImageView brariRixDetailsBackground,
            MotionLayout brariRixDetailsLayout,
            CategoryPreview brariRixDetailsPreviewLayout,
            HorizontalGridView brariRixGridView) {
    this.rootView = rootView;
    this.vodGroupDetailsBackground = brariRixDetailsBackground;
    this.brariRixDetailsLayout = brariRixDetailsLayout;
    this.vodGroupDetailsPreviewLayout = brariRixDetailsPreviewLayout;
    this.vodGroupGridView = brariRixGridView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

    public static ActivityBrariRixDetailsBinding bind(View view) {
        // id is overwritten before each lookup and read only by the throw, so the exception names
        // whichever view was missing first.
        int id;
        id = R.id.vod_group_details_background;
        ImageView brariRixDetailsBackground = (ImageView)ViewBindings.findChildViewById(view, id);
        if (brariRixDetailsBackground != null) {
            // The root itself is cast instead of searched; a root of another class throws
            // ClassCastException here rather than the missing-view exception.
            MotionLayout brariRixDetailsLayout = (MotionLayout)view;
            id = R.id.vod_group_details_preview_layout;
            CategoryPreview brariRixDetailsPreviewLayout = (CategoryPreview)ViewBindings.findChildViewById(view, id);
            if (brariRixDetailsPreviewLayout != null) {
                id = R.id.vod_group_grid_view;
                HorizontalGridView brariRixGridView = (HorizontalGridView)ViewBindings.findChildViewById(view, id);
                if (brariRixGridView != null)
                    return new ActivityBrariRixDetailsBinding((MotionLayout)view, brariRixDetailsBackground, brariRixDetailsLayout, brariRixDetailsPreviewLayout, brariRixGridView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityBrariRixDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBrariRixDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params suited to it, while false keeps
        // the view detached; the next line attaches it only on request.
        View root = inflater.inflate(R.layout.activity_vod_group_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
