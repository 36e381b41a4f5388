/*
 * Wraps an inflated view tree so callers get typed references to its views without repeated
 * lookups. Either inflate overload loads the layout and passes the new root to bind. bind resolves
 * each child by id in a fixed order and builds the binding only if every one is found. The first
 * lookup that comes back null stops binding with a NullPointerException naming that id's resource.
 * The binding holds only final references into the tree it was built from and never refreshes
 * them.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

/**
 * Binds the fragment_vod_partner layout, whose root is a MotionLayout. Nine child views are
 * required, and the root doubles as elmeVikContainer.
 */
public final class FragmentElmeVikBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CrossFader vodPartnerBackground;

  @NonNull
  public final ImageView vodPartnerBackgroundBlur;

  @NonNull
  public final FrameLayout vodPartnerCatalogContainer;

  @NonNull
  public final FullPageVerticalGridView vodPartnerCatalogGridview;

  @NonNull
  public final MotionLayout elmeVikContainer;

  @NonNull
  public final CrossFader vodPartnerHighlightBackground;

  @NonNull
  public final ImageView vodPartnerMoreInfoDownArrow;

  @NonNull
  public final ImageView vodPartnerMoreInfoUpArrow;

  @NonNull
  public final HorizontalGridView vodPartnerPromotedGridView;

  @NonNull
  public final TextView vodPartnerPromotedTitle;

  /**
   * Stores each argument in the field at the same position even where the names differ, so
   * elmeVikBackground lands in vodPartnerBackground and elmeVikPromotedTitle in
   * vodPartnerPromotedTitle. Nothing is null-checked here, so the non-null guarantee comes from
   * bind; direct callers must supply real views themselves.
   */
  public FragmentElmeVikBinding(@NonNull MotionLayout rootView,
      @NonNull CrossFader elmeVikBackground, @NonNull ImageView elmeVikBackgroundBlur,
      @NonNull FrameLayout elmeVikCatalogContainer,
      @NonNull FullPageVerticalGridView elmeVikCatalogGridview,
      @NonNull MotionLayout elmeVikContainer,
      @NonNull CrossFader elmeVikHighlightBackground,
      @NonNull ImageView elmeVikMoreInfoDownArrow,
      @NonNull ImageView elmeVikMoreInfoUpArrow,
      @NonNull HorizontalGridView elmeVikPromotedGridView,
      @NonNull TextView elmeVikPromotedTitle) {
    this.rootView = rootView;
    this.vodPartnerBackground = elmeVikBackground;
    this.vodPartnerBackgroundBlur = elmeVikBackgroundBlur;
    this.vodPartnerCatalogContainer = elmeVikCatalogContainer;
    this.vodPartnerCatalogGridview = elmeVikCatalogGridview;
    this.elmeVikContainer = elmeVikContainer;
    this.vodPartnerHighlightBackground = elmeVikHighlightBackground;
    this.vodPartnerMoreInfoDownArrow = elmeVikMoreInfoDownArrow;
    this.vodPartnerMoreInfoUpArrow = elmeVikMoreInfoUpArrow;
    this.vodPartnerPromotedGridView = elmeVikPromotedGridView;
    this.vodPartnerPromotedTitle = elmeVikPromotedTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to MotionLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElmeVikBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElmeVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root;
    // attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vod_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElmeVikBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break leaves it on the view that was absent. The
    // block otherwise ends in a return, so the code after it runs only on failure.
    missingId: {
      id = R.id.vod_partner_background;
      // findChildViewById searches below the root, so the root's own id never satisfies a lookup
      // here.
      CrossFader elmeVikBackground = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikBackground == null) {
        break missingId;
      }

      id = R.id.vod_partner_background_blur;
      ImageView elmeVikBackgroundBlur = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikBackgroundBlur == null) {
        break missingId;
      }

      id = R.id.vod_partner_catalog_container;
      FrameLayout elmeVikCatalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikCatalogContainer == null) {
        break missingId;
      }

      id = R.id.vod_partner_catalog_gridview;
      FullPageVerticalGridView elmeVikCatalogGridview = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikCatalogGridview == null) {
        break missingId;
      }

      // elmeVikContainer is the root itself, so there is no lookup or null check here. A
      // non-MotionLayout root throws ClassCastException at this point.
      MotionLayout elmeVikContainer = (MotionLayout) rootView;

      // The root cast just above comes after four lookups. A root that is not a MotionLayout and
      // also lacks the background therefore reports the missing view, not the cast failure.
      id = R.id.vod_partner_highlight_background;
      CrossFader elmeVikHighlightBackground = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikHighlightBackground == null) {
        break missingId;
      }

      id = R.id.vod_partner_more_info_down_arrow;
      ImageView elmeVikMoreInfoDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikMoreInfoDownArrow == null) {
        break missingId;
      }

      id = R.id.vod_partner_more_info_up_arrow;
      ImageView elmeVikMoreInfoUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikMoreInfoUpArrow == null) {
        break missingId;
      }

      id = R.id.vod_partner_promoted_grid_view;
      HorizontalGridView elmeVikPromotedGridView = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikPromotedGridView == null) {
        break missingId;
      }

      id = R.id.vod_partner_promoted_title;
      TextView elmeVikPromotedTitle = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikPromotedTitle == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed. Several arguments share a type, such as the
      // two CrossFaders and the three ImageViews, so a swapped argument would still compile; the
      // order must match the constructor.
      return new FragmentElmeVikBinding((MotionLayout) rootView, elmeVikBackground,
          elmeVikBackgroundBlur, elmeVikCatalogContainer, elmeVikCatalogGridview,
          elmeVikContainer, elmeVikHighlightBackground, elmeVikMoreInfoDownArrow,
          elmeVikMoreInfoUpArrow, elmeVikPromotedGridView, elmeVikPromotedTitle);
    }
    // For example, if vod_partner_background_blur is absent, id still holds that id here, so its
    // full package:type/entry name is reported even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
