/*
 * Exposes the views of R.layout.fragment_vod through typed final fields; its MotionLayout root is
 * published both as rootView and as vodContainer. inflate loads the layout and always delegates to
 * bind. bind resolves seven children by id: a background cross-fader, a plain View overlay, a
 * ViewPager2 content line, a menu frame and list, and a promoted grid with its title. The first
 * lookup that returns null ends binding with a NullPointerException naming that resource. No view
 * is created or configured here; the binding only holds references into the inflated tree.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class FragmentVodBinding implements ViewBinding {
  /**
   * Same object as vodContainer, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CrossFader vodBackground;

  /**
   * Typed as a plain View, so the layout may use any view class under this id without breaking the
   * lookup.
   */
  @NonNull
  public final View vodBackgroundOverlay;

  @NonNull
  public final MotionLayout vodContainer;

  @NonNull
  public final ViewPager2 vodContentLine;

  @NonNull
  public final FrameLayout vodMenuLine;

  @NonNull
  public final HorizontalGridView vodMenuList;

  @NonNull
  public final HorizontalGridView vodPromotedGridView;

  @NonNull
  public final TextView vodPromotedTitle;

  /**
   * Several parameters share a type, such as two MotionLayouts and two HorizontalGridViews, so a
   * swapped argument still compiles; the order must match.
   */
  public FragmentVodBinding(@NonNull MotionLayout rootView, @NonNull CrossFader vodBackground,
      @NonNull View vodBackgroundOverlay, @NonNull MotionLayout vodContainer,
      @NonNull ViewPager2 vodContentLine, @NonNull FrameLayout vodMenuLine,
      @NonNull HorizontalGridView vodMenuList, @NonNull HorizontalGridView vodPromotedGridView,
      @NonNull TextView vodPromotedTitle) {
    this.rootView = rootView;
    this.vodBackground = vodBackground;
    this.vodBackgroundOverlay = vodBackgroundOverlay;
    this.vodContainer = vodContainer;
    this.vodContentLine = vodContentLine;
    this.vodMenuLine = vodMenuLine;
    this.vodMenuList = vodMenuList;
    this.vodPromotedGridView = vodPromotedGridView;
    this.vodPromotedTitle = vodPromotedTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView, so attaching requires a parent.
    View root = inflater.inflate(R.layout.fragment_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // Assigning id before every lookup lets the code after this block report the right name.
    missingId: {
      id = R.id.vod_background;
      CrossFader vodBackground = ViewBindings.findChildViewById(rootView, id);
      if (vodBackground == null) {
        break missingId;
      }

      id = R.id.vod_background_overlay;
      View vodBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vodBackgroundOverlay == null) {
        break missingId;
      }

      // Not looked up: the container is the root, so it is taken by cast. A root that is not a
      // MotionLayout fails here with ClassCastException, but only if the two lookups above passed.
      MotionLayout vodContainer = (MotionLayout) rootView;

      // The ids vod_content_Line and vod_menu_Line contain a capital L and must match the layout
      // ids exactly.
      id = R.id.vod_content_Line;
      ViewPager2 vodContentLine = ViewBindings.findChildViewById(rootView, id);
      if (vodContentLine == null) {
        break missingId;
      }

      id = R.id.vod_menu_Line;
      FrameLayout vodMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (vodMenuLine == null) {
        break missingId;
      }

      id = R.id.vod_menu_list;
      HorizontalGridView vodMenuList = ViewBindings.findChildViewById(rootView, id);
      if (vodMenuList == null) {
        break missingId;
      }

      id = R.id.vod_promoted_grid_view;
      HorizontalGridView vodPromotedGridView = ViewBindings.findChildViewById(rootView, id);
      if (vodPromotedGridView == null) {
        break missingId;
      }

      id = R.id.vod_promoted_title;
      TextView vodPromotedTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodPromotedTitle == null) {
        break missingId;
      }

      return new FragmentVodBinding((MotionLayout) rootView, vodBackground, vodBackgroundOverlay,
          vodContainer, vodContentLine, vodMenuLine, vodMenuList, vodPromotedGridView,
          vodPromotedTitle);
    }
    // For example, if vod_menu_list is missing, id was last set to R.id.vod_menu_list, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
