/*
 * Holds typed, final references to the views of the player layout, so callers need not look each
 * one up by ID. bind walks the required IDs in a fixed order below a given root and throws a
 * NullPointerException naming the first one absent. inflate instead adds the exo_player_view
 * layout straight into a parent and then binds that parent, so the parent itself becomes rootView.
 * The constructor only stores what bind found.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ExoPlayerViewBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent ViewGroup, not a view created from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout exoAdOverlay;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final TextView exoErrorMessage;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final SubtitleView exoSubtitles;

    public ExoPlayerViewBinding(View view, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, AspectRatioFrameLayout aspectRatioFrameLayout, TextView textView, FrameLayout frameLayout2, SubtitleView subtitleView) {
    this.rootView = view;
    this.exoAdOverlay = frameLayout;
    this.exoArtwork = imageView;
    this.exoBuffering = progressBar;
    this.exoContentFrame = aspectRatioFrameLayout;
    this.exoErrorMessage = textView;
    this.exoOverlay = frameLayout2;
    this.exoSubtitles = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Each lookup sets i before searching, so when a branch falls through, i names the first
     * missing view. For example, with the ad overlay and artwork found but no buffering view,
     * control leaves the nesting with i = R.id.exo_buffering and the exception names that
     * resource. The casts assume each ID maps to the declared widget type; a mismatch throws
     * ClassCastException instead.
     */
    public static ExoPlayerViewBinding bind(View view) {
        int i = R.id.exo_ad_overlay;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when the ID is absent.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.exo_ad_overlay);
        if (frameLayout != null) {
            i = R.id.exo_artwork;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.exo_artwork);
            if (imageView != null) {
                i = R.id.exo_buffering;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.exo_buffering);
                if (progressBar != null) {
                    i = R.id.exo_content_frame;
                    AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.exo_content_frame);
                    if (aspectRatioFrameLayout != null) {
                        i = R.id.exo_error_message;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.exo_error_message);
                        if (textView != null) {
                            i = R.id.exo_overlay;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.exo_overlay);
                            if (frameLayout2 != null) {
                                i = R.id.exo_subtitles;
                                SubtitleView subtitleView = (SubtitleView) ViewBindings.findChildViewById(view, R.id.exo_subtitles);
                                if (subtitleView != null) {
                                    return new ExoPlayerViewBinding(view, frameLayout, imageView, progressBar, aspectRatioFrameLayout, textView, frameLayout2, subtitleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int ID into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Unlike the other bindings, there is no attach flag and no one-argument overload: the layout
     * is always attached to viewGroup, which therefore must be non-null.
     */
    public static ExoPlayerViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Checked up front, so a null parent fails with the message parent before anything is
        // inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root, the two-argument inflate attaches the new views to viewGroup and
        // returns the parent, which is why the result is ignored and the parent is bound.
        layoutInflater.inflate(R.layout.exo_player_view, viewGroup);
        return bind(viewGroup);
    }
}
