/*
 * Binds the activity_replay_details layout: a MotionLayout root holding an ImageView background, a
 * FullPageVerticalGridView list and a CategoryPreview. bind finds the three children in that order
 * and throws a NullPointerException naming the first absent one; otherwise it stores the root
 * twice. inflate builds the tree and delegates to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class ActivityReplayDetailsBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FullPageVerticalGridView list;

  @NonNull
  public final CategoryPreview preview;

  /**
   * The same MotionLayout as rootLayout; getRoot returns rootLayout, and both names reach the one
   * root view.
   */
  @NonNull
  public final MotionLayout rootView;


    /**
     * Despite its name, the first parameter rootView2 goes to rootLayout, and the last,
     * rootLayout2, goes to rootView. bind passes the same object for both, so the crossed names
     * make no difference there.
     */
    public ActivityReplayDetailsBinding(MotionLayout rootView2, ImageView replayDetailsBackground, FullPageVerticalGridView replayDetailsList, CategoryPreview replayDetailsPreviewLayout, MotionLayout rootLayout2) {
    this.rootLayout = rootView2;
    this.background = replayDetailsBackground;
    this.list = replayDetailsList;
    this.preview = replayDetailsPreviewLayout;
    this.rootView = rootLayout2;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

    public static ActivityReplayDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivityReplayDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_replay_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityReplayDetailsBinding bind(View rootView2) {
        // id tracks the lookup in progress. If the background and list are found but there is no
        // preview, the exception names replay_details_preview_layout.
        int id = R.id.replay_details_background;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.replay_details_background);
        if (imageView != null) {
            id = R.id.replay_details_list;
            FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(rootView2, R.id.replay_details_list);
            if (fullPageVerticalGridView != null) {
                id = R.id.replay_details_preview_layout;
                CategoryPreview categoryPreview = (CategoryPreview) ViewBindings.findChildViewById(rootView2, R.id.replay_details_preview_layout);
                if (categoryPreview != null) {
                    // Throws ClassCastException here if the root is not a MotionLayout.
                    MotionLayout motionLayout = (MotionLayout) rootView2;
                    return new ActivityReplayDetailsBinding(motionLayout, imageView, fullPageVerticalGridView, categoryPreview, motionLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
