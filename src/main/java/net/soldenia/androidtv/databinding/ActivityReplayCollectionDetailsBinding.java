/*
 * Binds the activity_replay_collection_details layout: a ConstraintLayout root with a CrossFader
 * background, two overlay views, a HorizontalGridView, a list title, a CategoryPreview and a
 * SubMenuToolbar. inflate creates the tree and hands its root to bind. bind finds the seven
 * children one by one and throws as soon as one is absent. The root ConstraintLayout fills both
 * rootView and replayCollectionDetailsLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class ActivityReplayCollectionDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CrossFader replayCollectionDetailsBackground;

  /**
   * Typed as a plain View, since bind applies no cast to it; any view carrying this id in the
   * layout is accepted.
   */
  @NonNull
  public final View replayCollectionDetailsBackgroundOverlay;

  @NonNull
  public final HorizontalGridView gridView;

  @NonNull
  public final TextView replayCollectionDetailsListTitle;

  @NonNull
  public final CategoryPreview preview;

  @NonNull
  public final View replayCollectionDetailsTopBackgroundOverlay;

  @NonNull
  public final SubMenuToolbar toolbar;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout replayCollectionDetailsLayout;


    /**
     * Parameters map to fields by position, and three names change on the way:
     * replayCollectionDetailsGridView becomes gridView, replayCollectionDetailsPreviewLayout
     * becomes preview, and replayCollectionDetailsToolBar becomes toolbar.
     */
    public ActivityReplayCollectionDetailsBinding(ConstraintLayout rootView2, CrossFader replayCollectionDetailsBackground, View replayCollectionDetailsBackgroundOverlay, HorizontalGridView replayCollectionDetailsGridView, TextView replayCollectionDetailsListTitle, CategoryPreview replayCollectionDetailsPreviewLayout, View replayCollectionDetailsTopBackgroundOverlay, SubMenuToolbar replayCollectionDetailsToolBar, ConstraintLayout replayCollectionDetailsLayout) {
    this.rootView = rootView2;
    this.replayCollectionDetailsBackground = replayCollectionDetailsBackground;
    this.replayCollectionDetailsBackgroundOverlay = replayCollectionDetailsBackgroundOverlay;
    this.gridView = replayCollectionDetailsGridView;
    this.replayCollectionDetailsListTitle = replayCollectionDetailsListTitle;
    this.preview = replayCollectionDetailsPreviewLayout;
    this.replayCollectionDetailsTopBackgroundOverlay = replayCollectionDetailsTopBackgroundOverlay;
    this.toolbar = replayCollectionDetailsToolBar;
    this.replayCollectionDetailsLayout = replayCollectionDetailsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root. Attachment, if asked
     * for, happens afterwards through parent.addView, which needs a non-null parent.
     */
    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_replay_collection_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityReplayCollectionDetailsBinding bind(View rootView2) {
        // Each step stores the next id before its lookup, so the message at the end names the
        // first missing view. For example, if the background and its overlay are present but the
        // grid view is not, id is replay_collection_details_grid_view when the throw runs.
        int id = R.id.replay_collection_details_background;
        CrossFader crossFader = (CrossFader) ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_background);
        if (crossFader != null) {
            id = R.id.replay_collection_details_background_overlay;
            // No cast is applied here, so any view with this id is accepted; only its presence is
            // checked.
            View findChildViewById = ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_background_overlay);
            if (findChildViewById != null) {
                id = R.id.replay_collection_details_grid_view;
                HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_grid_view);
                if (horizontalGridView != null) {
                    id = R.id.replay_collection_details_list_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_list_title);
                    if (textView != null) {
                        id = R.id.replay_collection_details_preview_layout;
                        CategoryPreview categoryPreview = (CategoryPreview) ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_preview_layout);
                        if (categoryPreview != null) {
                            id = R.id.replay_collection_details_top_background_overlay;
                            View findChildViewById2 = ViewBindings.findChildViewById(rootView2, R.id.replay_collection_details_top_background_overlay);
                            if (findChildViewById2 != null) {
                                // The toolbar is looked up under sub_menu_tool_bar, an id without
                                // the replay_collection_details prefix that the other lookups in
                                // this method use.
                                id = R.id.sub_menu_tool_bar;
                                SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView2, R.id.sub_menu_tool_bar);
                                if (subMenuToolbar != null) {
                                    // The cast fails with ClassCastException unless the layout
                                    // root is a ConstraintLayout. The same reference is passed
                                    // twice, once as the root and once as
                                    // replayCollectionDetailsLayout.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
                                    return new ActivityReplayCollectionDetailsBinding(constraintLayout, crossFader, findChildViewById, horizontalGridView, textView, categoryPreview, findChildViewById2, subMenuToolbar, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
