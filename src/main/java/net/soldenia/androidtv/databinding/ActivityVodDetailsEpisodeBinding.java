/*
 * Binds an episode layout, a ConstraintLayout holding a preview image, a parental rating image and
 * five text fields, to typed final fields. inflate loads activity_vod_details_episode and hands
 * the root to bind, which checks seven children by id. bind builds the binding only if all seven
 * exist; otherwise it throws, naming the missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityVodDetailsEpisodeBinding implements ViewBinding {
  /**
   * Same object as vodDetailsEpisodeRoot; bind supplies the root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView vodDetailsEpisodeDescription;

  @NonNull
  public final ConstraintLayout vodDetailsEpisodeRoot;

  @NonNull
  public final ImageView vodDetailsEpisodeParentalRating;

  @NonNull
  public final ImageView vodDetailsEpisodePreview;

  @NonNull
  public final TextView vodDetailsEpisodeProviderList;

  @NonNull
  public final TextView vodDetailsEpisodeQuality;

  @NonNull
  public final TextView vodDetailsEpisodeSubtitle;

  @NonNull
  public final TextView vodDetailsEpisodeTitle;

    /**
     * Assigns references only; the bind path is what guarantees each argument is non-null.
     */
    public ActivityVodDetailsEpisodeBinding(
            ConstraintLayout rootView,
            TextView vodDetailsEpisodeDescription,
            ConstraintLayout vodDetailsEpisodeRoot,
            ImageView vodDetailsEpisodeParentalRating,
            ImageView vodDetailsEpisodePreview,
            TextView vodDetailsEpisodeProviderList,
            TextView vodDetailsEpisodeQuality,
            TextView vodDetailsEpisodeSubtitle,
            TextView vodDetailsEpisodeTitle) {
    this.rootView = rootView;
    this.vodDetailsEpisodeDescription = vodDetailsEpisodeDescription;
    this.vodDetailsEpisodeRoot = vodDetailsEpisodeRoot;
    this.vodDetailsEpisodeParentalRating = vodDetailsEpisodeParentalRating;
    this.vodDetailsEpisodePreview = vodDetailsEpisodePreview;
    this.vodDetailsEpisodeProviderList = vodDetailsEpisodeProviderList;
    this.vodDetailsEpisodeQuality = vodDetailsEpisodeQuality;
    this.vodDetailsEpisodeSubtitle = vodDetailsEpisodeSubtitle;
    this.vodDetailsEpisodeTitle = vodDetailsEpisodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static ActivityVodDetailsEpisodeBinding bind(View view) {
        // Tracks the id of the current lookup so the final throw names the first missing view; if
        // only vod_details_episode_title is absent, six lookups pass and the message names the
        // title id.
        int id;
        id = R.id.vod_details_episode_description;
        TextView vodDetailsEpisodeDescription = (TextView)ViewBindings.findChildViewById(view, id);
        if (vodDetailsEpisodeDescription != null) {
            // The root is cast, not searched, and only after the description lookup succeeds; a
            // root of another class that still contains a description view fails here with
            // ClassCastException.
            ConstraintLayout vodDetailsEpisodeRoot = (ConstraintLayout)view;
            id = R.id.vod_details_episode_parental_rating;
            ImageView vodDetailsEpisodeParentalRating = (ImageView)ViewBindings.findChildViewById(view, id);
            if (vodDetailsEpisodeParentalRating != null) {
                id = R.id.vod_details_episode_preview;
                ImageView vodDetailsEpisodePreview = (ImageView)ViewBindings.findChildViewById(view, id);
                if (vodDetailsEpisodePreview != null) {
                    id = R.id.vod_details_episode_provider_list;
                    TextView vodDetailsEpisodeProviderList = (TextView)ViewBindings.findChildViewById(view, id);
                    if (vodDetailsEpisodeProviderList != null) {
                        id = R.id.vod_details_episode_quality;
                        TextView vodDetailsEpisodeQuality = (TextView)ViewBindings.findChildViewById(view, id);
                        if (vodDetailsEpisodeQuality != null) {
                            id = R.id.vod_details_episode_subtitle;
                            TextView vodDetailsEpisodeSubtitle = (TextView)ViewBindings.findChildViewById(view, id);
                            if (vodDetailsEpisodeSubtitle != null) {
                                id = R.id.vod_details_episode_title;
                                TextView vodDetailsEpisodeTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                // Last of the seven child lookups; this is the only path that
                                // returns, and every failed check falls through to the throw.
                                if (vodDetailsEpisodeTitle != null)
                                    return new ActivityVodDetailsEpisodeBinding((ConstraintLayout)view, vodDetailsEpisodeDescription, vodDetailsEpisodeRoot, vodDetailsEpisodeParentalRating, vodDetailsEpisodePreview, vodDetailsEpisodeProviderList, vodDetailsEpisodeQuality, vodDetailsEpisodeSubtitle, vodDetailsEpisodeTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored integer id to its package-qualified name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityVodDetailsEpisodeBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is unattached and has no container layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityVodDetailsEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but not for attaching; attaching happens on the next
        // line only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_vod_details_episode, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
