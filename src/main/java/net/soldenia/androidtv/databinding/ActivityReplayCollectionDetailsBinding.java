package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

/**
 * Keeps only the root, grid, preview and toolbar. The other views are still checked in bind, so a
 * layout without them fails there.
 */
public final class ActivityReplayCollectionDetailsBinding implements a_2 {
    public final HorizontalGridView gridView;
    public final CategoryPreview preview;
    public final SubMenuToolbar toolbar;
    public final ConstraintLayout rootView;

    public ActivityReplayCollectionDetailsBinding(ConstraintLayout rootView2, CrossFader replayCollectionDetailsBackground, View replayCollectionDetailsBackgroundOverlay, HorizontalGridView replayCollectionDetailsGridView, TextView replayCollectionDetailsListTitle, CategoryPreview replayCollectionDetailsPreviewLayout, View replayCollectionDetailsTopBackgroundOverlay, SubMenuToolbar replayCollectionDetailsToolBar, ConstraintLayout replayCollectionDetailsLayout) {
        this.rootView = rootView2;
        this.gridView = replayCollectionDetailsGridView;
        this.preview = replayCollectionDetailsPreviewLayout;
        this.toolbar = replayCollectionDetailsToolBar;
    }

    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates detached and adds the root only when attachToParent is true; parent must then be
     * non-null.
     */
    public static ActivityReplayCollectionDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_replay_collection_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All seven views must be present. They are checked in this order, and only the first missing
     * one is reported.
     */
    public static ActivityReplayCollectionDetailsBinding bind(View rootView2) {
        // id is updated before every lookup so the exception names the view that failed, not an
        // earlier one.
        int id = R.id.replay_collection_details_background;
        CrossFader crossFader = (CrossFader) i_2.m(rootView2, R.id.replay_collection_details_background);
        if (crossFader != null) {
            id = R.id.replay_collection_details_background_overlay;
            // Both overlays are typed as plain View, so any view with these IDs passes the check.
            View findChildViewById = i_2.m(rootView2, R.id.replay_collection_details_background_overlay);
            if (findChildViewById != null) {
                id = R.id.replay_collection_details_grid_view;
                HorizontalGridView horizontalGridView = (HorizontalGridView) i_2.m(rootView2, R.id.replay_collection_details_grid_view);
                if (horizontalGridView != null) {
                    id = R.id.replay_collection_details_list_title;
                    TextView textView = (TextView) i_2.m(rootView2, R.id.replay_collection_details_list_title);
                    if (textView != null) {
                        id = R.id.replay_collection_details_preview_layout;
                        CategoryPreview categoryPreview = (CategoryPreview) i_2.m(rootView2, R.id.replay_collection_details_preview_layout);
                        if (categoryPreview != null) {
                            id = R.id.replay_collection_details_top_background_overlay;
                            View findChildViewById2 = i_2.m(rootView2, R.id.replay_collection_details_top_background_overlay);
                            if (findChildViewById2 != null) {
                                id = R.id.sub_menu_tool_bar;
                                SubMenuToolbar subMenuToolbar = (SubMenuToolbar) i_2.m(rootView2, R.id.sub_menu_tool_bar);
                                if (subMenuToolbar != null) {
                                    // The root must be a ConstraintLayout or this cast throws
                                    // ClassCastException. It fills both the root and the layout
                                    // arguments.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
                                    return new ActivityReplayCollectionDetailsBinding(constraintLayout, crossFader, findChildViewById, horizontalGridView, textView, categoryPreview, findChildViewById2, subMenuToolbar, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id then names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
