/*
 * Wraps the live player screen's layout: a ConstraintLayout root holding fragment containers, a
 * mosaic grid, player overlays such as the EPG, error panel and control view, a background image,
 * and one included sub-layout exposed as its own nested binding. bind resolves the eleven child
 * views by id in a fixed order, turns the included view into its binding right after finding it,
 * and reuses the root itself for the root field. The first id not found ends the lookups and
 * raises NullPointerException with that id's resource name. The inflate overloads funnel into
 * bind, so all construction paths apply the same checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.player.PlayerErrorView;
import net.soldenia.androidtv.ui.player.PlayerLeaveTimeshiftView;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.androidtv.ui.views.MosaicGridView;
import net.soldenia.androidtv.ui.views.PlayerChannelInformations;
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg;

public final class ActivityLivePlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: the view found under its id is wrapped by that
   * binding's own bind, so its children are reached through this object.
   */
  @NonNull
  public final PlayerCanalPlusReplayPromotionBinding canalPlusReplayPromotion;

  @NonNull
  public final FragmentContainerView classicFragmentContainer;

  /**
   * Refers to the same ConstraintLayout as rootView; it is cast from the root in bind, not looked
   * up among the children.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MosaicGridView mosaicView;

  @NonNull
  public final FragmentContainerView onTopFragmentContainer;

  @NonNull
  public final PlayerChannelInformations playerChannelInformations;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final PlayerEpg playerEpg;

  @NonNull
  public final PlayerErrorView playerErrorPanel;

  @NonNull
  public final PlayerLeaveTimeshiftView playerLeaveTimeshift;

  @NonNull
  public final ExoPlayerControlView playerMenu;

  @NonNull
  public final ImageView playerVodChannelBackground;

  public ActivityLivePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerCanalPlusReplayPromotionBinding canalPlusReplayPromotion,
      @NonNull FragmentContainerView classicFragmentContainer,
      @NonNull ConstraintLayout root, @NonNull MosaicGridView mosaicView,
      @NonNull FragmentContainerView onTopFragmentContainer,
      @NonNull PlayerChannelInformations playerChannelInformations,
      @NonNull ConstraintLayout playerContainer, @NonNull PlayerEpg playerEpg,
      @NonNull PlayerErrorView playerErrorPanel,
      @NonNull PlayerLeaveTimeshiftView playerLeaveTimeshift,
      @NonNull ExoPlayerControlView playerMenu,
      @NonNull ImageView playerVodChannelBackground) {
    this.rootView = rootView;
    this.canalPlusReplayPromotion = canalPlusReplayPromotion;
    this.classicFragmentContainer = classicFragmentContainer;
    this.root = root;
    this.mosaicView = mosaicView;
    this.onTopFragmentContainer = onTopFragmentContainer;
    this.playerChannelInformations = playerChannelInformations;
    this.playerContainer = playerContainer;
    this.playerEpg = playerEpg;
    this.playerErrorPanel = playerErrorPanel;
    this.playerLeaveTimeshift = playerLeaveTimeshift;
    this.playerMenu = playerMenu;
    this.playerVodChannelBackground = playerVodChannelBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order; any absent id stops the search at once, so later views are not
   * checked and only the first absent one is reported.
   */
  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.canal_plus_replay_promotion;
      View canalPlusReplayPromotion = ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotion == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the remaining lookups; any
      // exception thrown by the nested bind propagates from here unchanged, so the failure is
      // reported before the later ids are tried.
      PlayerCanalPlusReplayPromotionBinding binding_canalPlusReplayPromotion = PlayerCanalPlusReplayPromotionBinding.bind(canalPlusReplayPromotion);

      id = R.id.classicFragmentContainer;
      FragmentContainerView classicFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (classicFragmentContainer == null) {
        break missingId;
      }

      // No lookup or null check for root: the root is the view passed in, so only a
      // non-ConstraintLayout root can fail, with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.mosaicView;
      MosaicGridView mosaicView = (MosaicGridView) ViewBindings.findChildViewById(rootView, id);
      if (mosaicView == null) {
        break missingId;
      }

      id = R.id.onTopFragmentContainer;
      FragmentContainerView onTopFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (onTopFragmentContainer == null) {
        break missingId;
      }

      id = R.id.playerChannelInformations;
      PlayerChannelInformations playerChannelInformations = (PlayerChannelInformations) ViewBindings.findChildViewById(rootView, id);
      if (playerChannelInformations == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerEpg;
      PlayerEpg playerEpg = (PlayerEpg) ViewBindings.findChildViewById(rootView, id);
      if (playerEpg == null) {
        break missingId;
      }

      id = R.id.playerErrorPanel;
      PlayerErrorView playerErrorPanel = (PlayerErrorView) ViewBindings.findChildViewById(rootView, id);
      if (playerErrorPanel == null) {
        break missingId;
      }

      id = R.id.player_leave_timeshift;
      PlayerLeaveTimeshiftView playerLeaveTimeshift = (PlayerLeaveTimeshiftView) ViewBindings.findChildViewById(rootView, id);
      if (playerLeaveTimeshift == null) {
        break missingId;
      }

      id = R.id.playerMenu;
      ExoPlayerControlView playerMenu = (ExoPlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (playerMenu == null) {
        break missingId;
      }

      id = R.id.player_vod_channel_background;
      ImageView playerVodChannelBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerVodChannelBackground == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both fields therefore hold the same object.
      return new ActivityLivePlayerBinding((ConstraintLayout) rootView, binding_canalPlusReplayPromotion,
          classicFragmentContainer, root, mosaicView, onTopFragmentContainer,
          playerChannelInformations, playerContainer, playerEpg, playerErrorPanel,
          playerLeaveTimeshift, playerMenu, playerVodChannelBackground);
    }
    // id still holds the last id assigned before the break, which is exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent and no layout params from the root's XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The player layout is inflated detached even when it is to be attached, so that the returned
    // view is its own root for bind.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
