/*
 * Binds the playback-player screen: a ConstraintLayout root holding a nested player container, a
 * fragment container, a details frame and several custom views. inflate builds
 * R.layout.activity_playback_player and passes the root to bind. bind finds seven required
 * children by id, casts the root, and returns an object whose fields give direct access to each
 * one. A missing child ends the lookup chain with a NullPointerException naming that child's
 * resource id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.player.PlayerErrorView;
import net.soldenia.androidtv.ui.views.AdsInformations;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.androidtv.ui.views.PlayerChannelInformations;

public final class ActivityPlaybackPlayerBinding implements ViewBinding {
  /**
   * The layout root, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AdsInformations adsInformations;

  @NonNull
  public final FrameLayout exoDetails;

  @NonNull
  public final FragmentContainerView fragmentsContainer;

  /**
   * bind passes the root here as well, so this field and constraintLayout always point to the same
   * view, not to a nested layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final PlayerChannelInformations playerChannelInformations;

  /**
   * The nested ConstraintLayout found by the id player_container. It is a child of the root,
   * distinct from constraintLayout and constraintLayout2.
   */
  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final PlayerErrorView playerErrorPanel;

  @NonNull
  public final ExoPlayerControlView playerMenu;

    /**
     * The constructor parameter named constraintLayout2 is stored in constraintLayout2, but bind
     * passes the root for it. The found player container arrives as constraintLayout3 and is
     * stored in playerContainer.
     */
    public ActivityPlaybackPlayerBinding(ConstraintLayout constraintLayout, AdsInformations adsInformations, FrameLayout frameLayout, FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout2, PlayerChannelInformations playerChannelInformations, ConstraintLayout constraintLayout3, PlayerErrorView playerErrorView, ExoPlayerControlView exoPlayerControlView) {
    this.constraintLayout = constraintLayout;
    this.adsInformations = adsInformations;
    this.exoDetails = frameLayout;
    this.fragmentsContainer = fragmentContainerView;
    this.constraintLayout2 = constraintLayout2;
    this.playerChannelInformations = playerChannelInformations;
    this.playerContainer = constraintLayout3;
    this.playerErrorPanel = playerErrorView;
    this.playerMenu = exoPlayerControlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

    /**
     * Resolves children in the order adsInformations, exo_details, fragments_container,
     * playerChannelInformations, player_container, playerErrorPanel, playerMenu. i always holds
     * the id searched for last, so the exception names the first missing view.
     */
    public static ActivityPlaybackPlayerBinding bind(View view) {
        int i = R.id.adsInformations;
        AdsInformations adsInformations = (AdsInformations) ViewBindings.findChildViewById(view, i);
        if (adsInformations != null) {
            i = R.id.exo_details;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.fragments_container;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                if (fragmentContainerView != null) {
                    // The root is cast here, after the first three lookups succeed. If the root is
                    // not a ConstraintLayout but those three children exist, ClassCastException is
                    // thrown instead of the missing-view error.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.playerChannelInformations;
                    PlayerChannelInformations playerChannelInformations = (PlayerChannelInformations) ViewBindings.findChildViewById(view, i);
                    if (playerChannelInformations != null) {
                        i = R.id.player_container;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (constraintLayout2 != null) {
                            i = R.id.playerErrorPanel;
                            PlayerErrorView playerErrorView = (PlayerErrorView) ViewBindings.findChildViewById(view, i);
                            if (playerErrorView != null) {
                                i = R.id.playerMenu;
                                ExoPlayerControlView exoPlayerControlView = (ExoPlayerControlView) ViewBindings.findChildViewById(view, i);
                                if (exoPlayerControlView != null) {
                                    // The root is passed twice, first for the root field and then
                                    // for constraintLayout2, and the found player container is
                                    // passed third from last.
                                    return new ActivityPlaybackPlayerBinding(constraintLayout, adsInformations, frameLayout, fragmentContainerView, constraintLayout, playerChannelInformations, constraintLayout2, playerErrorView, exoPlayerControlView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the id in i into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses no parent and no attaching, leaving the caller to place the returned root.
     */
    public static ActivityPlaybackPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPlaybackPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.activity_playback_player, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
