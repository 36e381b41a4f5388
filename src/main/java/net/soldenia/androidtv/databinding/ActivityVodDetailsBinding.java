/*
 * Binds a details screen layout to typed fields: a MotionLayout root, a CrossFader background with
 * two overlay views, episode and season HorizontalGridViews with their containers, a purchase grid
 * with its title, and four scene containers. inflate loads activity_vod_details and delegates to
 * bind, which looks up thirteen children by id in alphabetical order of id name, casting each to
 * its expected class. Each lookup is nested in the previous one's success, so the binding is built
 * only when all thirteen exist; the first null result ends in a NullPointerException carrying that
 * id's resource name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityVodDetailsBinding implements ViewBinding {
  /**
   * Same object as vodDetailsContainer; bind passes the root view into both constructor slots.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CrossFader vodDetailsBackgroundImage;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, and no cast is applied to
   * it.
   */
  @NonNull
  public final View vodDetailsBackgroundImageHalfOverlay;

  /**
   * Likewise an uncast View; bind checks only that it exists.
   */
  @NonNull
  public final View vodDetailsBackgroundImageOverlay;

  @NonNull
  public final MotionLayout vodDetailsContainer;

  @NonNull
  public final HorizontalGridView vodDetailsEpisodeList;

  @NonNull
  public final ConstraintLayout vodDetailsEpisodeListContainer;

  @NonNull
  public final HorizontalGridView vodDetailsPurchaseGridView;

  @NonNull
  public final TextView vodDetailsPurchaseTitle;

  @NonNull
  public final ConstraintLayout vodDetailsSceneEpisodeContainer;

  @NonNull
  public final FrameLayout vodDetailsSceneMoreInfoContainer;

  @NonNull
  public final ConstraintLayout vodDetailsScenePurchaseContainer;

  @NonNull
  public final FrameLayout vodDetailsSceneSummaryContainer;

  @NonNull
  public final HorizontalGridView vodDetailsSeasonList;

  @NonNull
  public final FrameLayout vodDetailsSeasonListContainer;

    /**
     * Stores the fifteen references without checks; bind guarantees non-null arguments by testing
     * each lookup before it calls this.
     */
    public ActivityVodDetailsBinding(
            MotionLayout rootView,
            CrossFader vodDetailsBackgroundImage,
            View vodDetailsBackgroundImageHalfOverlay,
            View vodDetailsBackgroundImageOverlay,
            MotionLayout vodDetailsContainer,
            HorizontalGridView vodDetailsEpisodeList,
            ConstraintLayout vodDetailsEpisodeListContainer,
            HorizontalGridView vodDetailsPurchaseGridView,
            TextView vodDetailsPurchaseTitle,
            ConstraintLayout vodDetailsSceneEpisodeContainer,
            FrameLayout vodDetailsSceneMoreInfoContainer,
            ConstraintLayout vodDetailsScenePurchaseContainer,
            FrameLayout vodDetailsSceneSummaryContainer,
            HorizontalGridView vodDetailsSeasonList,
            FrameLayout vodDetailsSeasonListContainer) {
    this.rootView = rootView;
    this.vodDetailsBackgroundImage = vodDetailsBackgroundImage;
    this.vodDetailsBackgroundImageHalfOverlay = vodDetailsBackgroundImageHalfOverlay;
    this.vodDetailsBackgroundImageOverlay = vodDetailsBackgroundImageOverlay;
    this.vodDetailsContainer = vodDetailsContainer;
    this.vodDetailsEpisodeList = vodDetailsEpisodeList;
    this.vodDetailsEpisodeListContainer = vodDetailsEpisodeListContainer;
    this.vodDetailsPurchaseGridView = vodDetailsPurchaseGridView;
    this.vodDetailsPurchaseTitle = vodDetailsPurchaseTitle;
    this.vodDetailsSceneEpisodeContainer = vodDetailsSceneEpisodeContainer;
    this.vodDetailsSceneMoreInfoContainer = vodDetailsSceneMoreInfoContainer;
    this.vodDetailsScenePurchaseContainer = vodDetailsScenePurchaseContainer;
    this.vodDetailsSceneSummaryContainer = vodDetailsSceneSummaryContainer;
    this.vodDetailsSeasonList = vodDetailsSeasonList;
    this.vodDetailsSeasonListContainer = vodDetailsSeasonListContainer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

    public static ActivityVodDetailsBinding bind(View view) {
        // v is a scratch reference reused by the two uncast View lookups; every other lookup
        // assigns straight to a typed local.
        View v;
        // id always holds the id of the lookup in progress, so the throw at the end reports the
        // first view that came back null. For example, if every view through
        // vod_details_episode_list exists but vod_details_episode_list_container does not, the
        // message names the container, even if later ids are missing too.
        int id;
        id = R.id.vod_details_background_image;
        // The cast runs before the null check: a null result passes the cast and is then rejected,
        // while a found view of the wrong class throws ClassCastException instead.
        CrossFader vodDetailsBackgroundImage = (CrossFader)ViewBindings.findChildViewById(view, id);
        if (vodDetailsBackgroundImage != null) {
            id = R.id.vod_details_background_image_half_overlay;
            v = ViewBindings.findChildViewById(view, id);
            View vodDetailsBackgroundImageHalfOverlay = v;
            if (v != null) {
                id = R.id.vod_details_background_image_overlay;
                v = ViewBindings.findChildViewById(view, id);
                View vodDetailsBackgroundImageOverlay = v;
                if (v != null) {
                    // The root is cast rather than looked up; a root of another class throws
                    // ClassCastException here, and only after the first three children were found.
                    MotionLayout vodDetailsContainer = (MotionLayout)view;
                    id = R.id.vod_details_episode_list;
                    HorizontalGridView vodDetailsEpisodeList = (HorizontalGridView)ViewBindings.findChildViewById(view, id);
                    if (vodDetailsEpisodeList != null) {
                        id = R.id.vod_details_episode_list_container;
                        ConstraintLayout vodDetailsEpisodeListContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                        if (vodDetailsEpisodeListContainer != null) {
                            id = R.id.vod_details_purchase_grid_view;
                            HorizontalGridView vodDetailsPurchaseGridView = (HorizontalGridView)ViewBindings.findChildViewById(view, id);
                            if (vodDetailsPurchaseGridView != null) {
                                id = R.id.vod_details_purchase_title;
                                TextView vodDetailsPurchaseTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                if (vodDetailsPurchaseTitle != null) {
                                    id = R.id.vod_details_scene_episode_container;
                                    ConstraintLayout vodDetailsSceneEpisodeContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                    if (vodDetailsSceneEpisodeContainer != null) {
                                        id = R.id.vod_details_scene_more_info_container;
                                        FrameLayout vodDetailsSceneMoreInfoContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                        if (vodDetailsSceneMoreInfoContainer != null) {
                                            id = R.id.vod_details_scene_purchase_container;
                                            ConstraintLayout vodDetailsScenePurchaseContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                            if (vodDetailsScenePurchaseContainer != null) {
                                                id = R.id.vod_details_scene_summary_container;
                                                FrameLayout vodDetailsSceneSummaryContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                                if (vodDetailsSceneSummaryContainer != null) {
                                                    id = R.id.vod_details_season_list;
                                                    HorizontalGridView vodDetailsSeasonList = (HorizontalGridView)ViewBindings.findChildViewById(view, id);
                                                    if (vodDetailsSeasonList != null) {
                                                        id = R.id.vod_details_season_list_container;
                                                        FrameLayout vodDetailsSeasonListContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                                        // Reached only when all thirteen lookups succeeded;
                                                        // the root goes in as both rootView and
                                                        // vodDetailsContainer.
                                                        if (vodDetailsSeasonListContainer != null)
                                                            return new ActivityVodDetailsBinding(vodDetailsContainer, vodDetailsBackgroundImage, vodDetailsBackgroundImageHalfOverlay, vodDetailsBackgroundImageOverlay, vodDetailsContainer, vodDetailsEpisodeList, vodDetailsEpisodeListContainer, vodDetailsPurchaseGridView, vodDetailsPurchaseTitle, vodDetailsSceneEpisodeContainer, vodDetailsSceneMoreInfoContainer, vodDetailsScenePurchaseContainer, vodDetailsSceneSummaryContainer, vodDetailsSeasonList, vodDetailsSeasonListContainer);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the integer id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so the root stays unattached and gets no layout params from a
     * container.
     */
    public static ActivityVodDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVodDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToRoot false so the inflater can build matching layout
        // params; attaching is done separately on the next line, before bind runs, and only when
        // requested.
        View root = inflater.inflate(R.layout.activity_vod_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
