/*
 * Binds the vod_catalog_trailer_item layout, a ConstraintLayout root holding a player container, a
 * leanback trailer grid, a guideline, two plain background views, two CrossFader views and two
 * titles. bind resolves nine children by id in a fixed nested order and builds the binding only
 * when all are found; the first miss ends the chain and throws NullPointerException naming that
 * id. The sideViewContainer field is not looked up: bind fills it with the root view itself, so it
 * and rootView refer to the same object. The inflate overloads create the layout and return
 * through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class VodCatalogTrailerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * Set by bind to the same ConstraintLayout as rootView, not to a separately found child.
   */
  @NonNull
  public final ConstraintLayout sideViewContainer;

  @NonNull
  public final HorizontalGridView vodCatalogTrailerGridView;

  /**
   * Typed as Guideline, so the view under vod_catalog_trailer_preview_end must be one or bind
   * fails on the cast.
   */
  @NonNull
  public final Guideline vodCatalogTrailerPreviewEnd;

  /**
   * Kept as a plain View; bind accepts any view type under this id without casting.
   */
  @NonNull
  public final View vodCatalogTrailerPreviewFocusBackground;

  @NonNull
  public final CrossFader vodCatalogTrailerPreviewImage;

  @NonNull
  public final View vodCatalogTrailerPreviewInfoBackground;

  @NonNull
  public final CrossFader vodCatalogTrailerPreviewInfoImage;

  @NonNull
  public final TextView vodCatalogTrailerPreviewInfoTitle;

  @NonNull
  public final TextView vodCatalogTrailerTitle;

    /**
     * The fourth parameter is stored in vodCatalogTrailerGridView despite its shorter name;
     * arguments are assigned by position, so callers must pass them in declaration order.
     */
    public VodCatalogTrailerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout playerContainer, @NonNull ConstraintLayout sideViewContainer, @NonNull HorizontalGridView trailerGridView, @NonNull Guideline vodCatalogTrailerPreviewEnd, @NonNull View vodCatalogTrailerPreviewFocusBackground, @NonNull CrossFader vodCatalogTrailerPreviewImage, @NonNull View vodCatalogTrailerPreviewInfoBackground, @NonNull CrossFader vodCatalogTrailerPreviewInfoImage, @NonNull TextView vodCatalogTrailerPreviewInfoTitle, @NonNull TextView vodCatalogTrailerTitle) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.sideViewContainer = sideViewContainer;
    this.vodCatalogTrailerGridView = trailerGridView;
    this.vodCatalogTrailerPreviewEnd = vodCatalogTrailerPreviewEnd;
    this.vodCatalogTrailerPreviewFocusBackground = vodCatalogTrailerPreviewFocusBackground;
    this.vodCatalogTrailerPreviewImage = vodCatalogTrailerPreviewImage;
    this.vodCatalogTrailerPreviewInfoBackground = vodCatalogTrailerPreviewInfoBackground;
    this.vodCatalogTrailerPreviewInfoImage = vodCatalogTrailerPreviewInfoImage;
    this.vodCatalogTrailerPreviewInfoTitle = vodCatalogTrailerPreviewInfoTitle;
    this.vodCatalogTrailerTitle = vodCatalogTrailerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static VodCatalogTrailerItemBinding bind(@NonNull View rootView) {
        // id tracks the id being searched; after a miss, control breaks from the labelled block
        // with id still set. For example, if the first four lookups succeed and
        // vod_catalog_trailer_preview_image is absent, the message names preview_image and the
        // last four ids are never searched.
        int id;
        missingId: {
            id = R.id.player_container;
            ConstraintLayout playerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (playerContainer != null) {
                // No lookup happens for this field: the root is cast to ConstraintLayout and
                // reused, which also means a root of another type throws ClassCastException here,
                // after player_container was found.
                ConstraintLayout sideViewContainer = (ConstraintLayout) rootView;
                id = R.id.vod_catalog_trailer_grid_view;
                HorizontalGridView trailerGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
                if (trailerGridView != null) {
                    id = R.id.vod_catalog_trailer_preview_end;
                    Guideline vodCatalogTrailerPreviewEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (vodCatalogTrailerPreviewEnd != null) {
                        id = R.id.vod_catalog_trailer_preview_focus_background;
                        View vodCatalogTrailerPreviewFocusBackground = ViewBindings.findChildViewById(rootView, id);
                        if (vodCatalogTrailerPreviewFocusBackground != null) {
                            id = R.id.vod_catalog_trailer_preview_image;
                            CrossFader vodCatalogTrailerPreviewImage = (CrossFader) ViewBindings.findChildViewById(rootView, id);
                            if (vodCatalogTrailerPreviewImage != null) {
                                id = R.id.vod_catalog_trailer_preview_info_background;
                                View vodCatalogTrailerPreviewInfoBackground = ViewBindings.findChildViewById(rootView, id);
                                if (vodCatalogTrailerPreviewInfoBackground != null) {
                                    id = R.id.vod_catalog_trailer_preview_info_image;
                                    CrossFader vodCatalogTrailerPreviewInfoImage = (CrossFader) ViewBindings.findChildViewById(rootView, id);
                                    if (vodCatalogTrailerPreviewInfoImage != null) {
                                        id = R.id.vod_catalog_trailer_preview_info_title;
                                        TextView vodCatalogTrailerPreviewInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (vodCatalogTrailerPreviewInfoTitle != null) {
                                            id = R.id.vod_catalog_trailer_title;
                                            TextView vodCatalogTrailerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (vodCatalogTrailerTitle != null) {
                                                // The first and third arguments are the same root
                                                // object, so rootView and sideViewContainer end up
                                                // identical.
                                                return new VodCatalogTrailerItemBinding(sideViewContainer, playerContainer, sideViewContainer, trailerGridView, vodCatalogTrailerPreviewEnd, vodCatalogTrailerPreviewFocusBackground, vodCatalogTrailerPreviewImage, vodCatalogTrailerPreviewInfoBackground, vodCatalogTrailerPreviewInfoImage, vodCatalogTrailerPreviewInfoTitle, vodCatalogTrailerTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Only reached after a break, with id holding the view that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VodCatalogTrailerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodCatalogTrailerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the parent, if any, supplies layout params, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.vod_catalog_trailer_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
