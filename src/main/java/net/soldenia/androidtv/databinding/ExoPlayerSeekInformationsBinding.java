/*
 * Binds the exo_player_seek_informations layout into a caller-supplied parent. It has five seek
 * images (left-left, left, middle, right and right-right), overlay views for the four non-middle
 * positions, and a timing text. inflate adds the content to the parent and runs bind on it, so
 * rootView is that parent. bind requires all ten children and either returns them all or throws
 * naming the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ExoPlayerSeekInformationsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView exoPlayerSeekLeft;

  @NonNull
  public final ImageView exoPlayerSeekLeftLeft;

  /**
   * The overlay fields are plain Views because bind does not cast these lookups, so any view type
   * with the matching ID is accepted.
   */
  @NonNull
  public final View exoPlayerSeekLeftLeftOverlay;

  @NonNull
  public final View exoPlayerSeekLeftOverlay;

  /**
   * Unlike the other four image positions, the middle image has no overlay field.
   */
  @NonNull
  public final ImageView exoPlayerSeekMiddle;

  @NonNull
  public final ImageView exoPlayerSeekRight;

  @NonNull
  public final View exoPlayerSeekRightOverlay;

  @NonNull
  public final ImageView exoPlayerSeekRightRight;

  @NonNull
  public final View exoPlayerSeekRightRightOverlay;

  @NonNull
  public final TextView exoPlayerSeekTiming;

    /**
     * Parameters follow the field order, not the left-to-right screen order. imageView is Left and
     * imageView2 is LeftLeft; view2 is the left-left overlay and view3 the left overlay;
     * imageView4 is Right, view4 is the right overlay, and imageView5 with view5 are the
     * right-right pair.
     */
    public ExoPlayerSeekInformationsBinding(View view, ImageView imageView, ImageView imageView2, View view2, View view3, ImageView imageView3, ImageView imageView4, View view4, ImageView imageView5, View view5, TextView textView) {
    this.rootView = view;
    this.exoPlayerSeekLeft = imageView;
    this.exoPlayerSeekLeftLeft = imageView2;
    this.exoPlayerSeekLeftLeftOverlay = view2;
    this.exoPlayerSeekLeftOverlay = view3;
    this.exoPlayerSeekMiddle = imageView3;
    this.exoPlayerSeekRight = imageView4;
    this.exoPlayerSeekRightOverlay = view4;
    this.exoPlayerSeekRightRight = imageView5;
    this.exoPlayerSeekRightRightOverlay = view5;
    this.exoPlayerSeekTiming = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Runs ten lookups in field order, reassigning id before each one so that the first null
     * result is the one reported. Later lookups are skipped once one fails.
     */
    public static ExoPlayerSeekInformationsBinding bind(View view) {
        int id = R.id.exoPlayerSeekLeft;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.exoPlayerSeekLeftLeft;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.exoPlayerSeekLeftLeftOverlay;
                // This is one of the four uncast overlay lookups, which is why it is held as View
                // and not ImageView.
                View findChildViewById = ViewBindings.findChildViewById(view, id);
                if (findChildViewById != null) {
                    id = R.id.exoPlayerSeekLeftOverlay;
                    View findChildViewById2 = ViewBindings.findChildViewById(view, id);
                    if (findChildViewById2 != null) {
                        id = R.id.exoPlayerSeekMiddle;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.exoPlayerSeekRight;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView4 != null) {
                                id = R.id.exoPlayerSeekRightOverlay;
                                View findChildViewById3 = ViewBindings.findChildViewById(view, id);
                                if (findChildViewById3 != null) {
                                    id = R.id.exoPlayerSeekRightRight;
                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = R.id.exoPlayerSeekRightRightOverlay;
                                        View findChildViewById4 = ViewBindings.findChildViewById(view, id);
                                        if (findChildViewById4 != null) {
                                            id = R.id.exoPlayerSeekTiming;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView != null) {
                                                // The argument order must mirror the constructor.
                                                // ImageViews and overlay Views appear interleaved,
                                                // and same-typed neighbours such as imageView and
                                                // imageView2 would compile if swapped while binding
                                                // the wrong positions.
                                                return new ExoPlayerSeekInformationsBinding(view, imageView, imageView2, findChildViewById, findChildViewById2, imageView3, imageView4, findChildViewById3, imageView5, findChildViewById4, textView);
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
        // id is the failed lookup's resource ID. For example, a missing right overlay leaves id at
        // R.id.exoPlayerSeekRightOverlay, and the RightRight and timing lookups never run.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is mandatory since the content is inflated into it and bind searches viewGroup
     * itself. A later call on the same parent inflates a second set of views into it.
     */
    public static ExoPlayerSeekInformationsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_seek_informations, viewGroup);
        return bind(viewGroup);
    }
}
