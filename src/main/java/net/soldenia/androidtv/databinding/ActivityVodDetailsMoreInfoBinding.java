/*
 * Binds a more-info panel layout to typed fields: a ConstraintLayout root with text for casting,
 * description, duration, genres, languages, subtitles, provider and year, RecyclerViews for the
 * provider and quality lists, two ImageViews and a Guideline. inflate loads
 * activity_vod_details_more_info and passes the root to bind, which resolves fifteen children in
 * alphabetical order of id name. Each lookup is nested in the previous one's success, so the
 * binding exists only when all fifteen are present; otherwise bind throws with the resource name
 * of the first missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityVodDetailsMoreInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; no other field refers to it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView vodDetailsMoreInfoCasting;

  @NonNull
  public final TextView vodDetailsMoreInfoDescription;

  @NonNull
  public final ImageView vodDetailsMoreInfoDownArrow;

  @NonNull
  public final TextView vodDetailsMoreInfoDuration;

  @NonNull
  public final TextView vodDetailsMoreInfoGenre;

  @NonNull
  public final TextView vodDetailsMoreInfoGenreList;

  @NonNull
  public final TextView vodDetailsMoreInfoLanguage;

  @NonNull
  public final TextView vodDetailsMoreInfoLanguageList;

  @NonNull
  public final ImageView vodDetailsMoreInfoParentalRating;

  @NonNull
  public final TextView vodDetailsMoreInfoProvider;

  /**
   * This and vodDetailsMoreInfoQuality are RecyclerViews, and bind casts them as such; a layout
   * that gives either id to another view class fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView vodDetailsMoreInfoProviderList;

  @NonNull
  public final RecyclerView vodDetailsMoreInfoQuality;

  @NonNull
  public final TextView vodDetailsMoreInfoSubtitleList;

  /**
   * A Guideline is a View in the hierarchy, so bind finds it like any other child and requires it
   * just as strictly.
   */
  @NonNull
  public final Guideline vodDetailsMoreInfoVerticalCenter;

  @NonNull
  public final TextView vodDetailsMoreInfoYear;

    /**
     * Stores the sixteen references as given; bind checks each one for null before calling, but
     * direct callers get no such check.
     */
    public ActivityVodDetailsMoreInfoBinding(
            ConstraintLayout rootView,
            TextView vodDetailsMoreInfoCasting,
            TextView vodDetailsMoreInfoDescription,
            ImageView vodDetailsMoreInfoDownArrow,
            TextView vodDetailsMoreInfoDuration,
            TextView vodDetailsMoreInfoGenre,
            TextView vodDetailsMoreInfoGenreList,
            TextView vodDetailsMoreInfoLanguage,
            TextView vodDetailsMoreInfoLanguageList,
            ImageView vodDetailsMoreInfoParentalRating,
            TextView vodDetailsMoreInfoProvider,
            RecyclerView vodDetailsMoreInfoProviderList,
            RecyclerView vodDetailsMoreInfoQuality,
            TextView vodDetailsMoreInfoSubtitleList,
            Guideline vodDetailsMoreInfoVerticalCenter,
            TextView vodDetailsMoreInfoYear) {
    this.rootView = rootView;
    this.vodDetailsMoreInfoCasting = vodDetailsMoreInfoCasting;
    this.vodDetailsMoreInfoDescription = vodDetailsMoreInfoDescription;
    this.vodDetailsMoreInfoDownArrow = vodDetailsMoreInfoDownArrow;
    this.vodDetailsMoreInfoDuration = vodDetailsMoreInfoDuration;
    this.vodDetailsMoreInfoGenre = vodDetailsMoreInfoGenre;
    this.vodDetailsMoreInfoGenreList = vodDetailsMoreInfoGenreList;
    this.vodDetailsMoreInfoLanguage = vodDetailsMoreInfoLanguage;
    this.vodDetailsMoreInfoLanguageList = vodDetailsMoreInfoLanguageList;
    this.vodDetailsMoreInfoParentalRating = vodDetailsMoreInfoParentalRating;
    this.vodDetailsMoreInfoProvider = vodDetailsMoreInfoProvider;
    this.vodDetailsMoreInfoProviderList = vodDetailsMoreInfoProviderList;
    this.vodDetailsMoreInfoQuality = vodDetailsMoreInfoQuality;
    this.vodDetailsMoreInfoSubtitleList = vodDetailsMoreInfoSubtitleList;
    this.vodDetailsMoreInfoVerticalCenter = vodDetailsMoreInfoVerticalCenter;
    this.vodDetailsMoreInfoYear = vodDetailsMoreInfoYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, which ViewBinding callers use as the top of the
    // bound hierarchy.
    return rootView;
  }

    public static ActivityVodDetailsMoreInfoBinding bind(View view) {
        // id keeps the id of the lookup in progress; the throw reads it to report the first
        // missing view.
        int id;
        id = R.id.vod_details_more_info_casting;
        // Lookups run in alphabetical order of id name, from casting to year; the order decides
        // which id is reported when several are missing.
        TextView vodDetailsMoreInfoCasting = (TextView)ViewBindings.findChildViewById(view, id);
        if (vodDetailsMoreInfoCasting != null) {
            id = R.id.vod_details_more_info_description;
            TextView vodDetailsMoreInfoDescription = (TextView)ViewBindings.findChildViewById(view, id);
            if (vodDetailsMoreInfoDescription != null) {
                id = R.id.vod_details_more_info_down_arrow;
                ImageView vodDetailsMoreInfoDownArrow = (ImageView)ViewBindings.findChildViewById(view, id);
                if (vodDetailsMoreInfoDownArrow != null) {
                    id = R.id.vod_details_more_info_duration;
                    TextView vodDetailsMoreInfoDuration = (TextView)ViewBindings.findChildViewById(view, id);
                    if (vodDetailsMoreInfoDuration != null) {
                        id = R.id.vod_details_more_info_genre;
                        TextView vodDetailsMoreInfoGenre = (TextView)ViewBindings.findChildViewById(view, id);
                        if (vodDetailsMoreInfoGenre != null) {
                            id = R.id.vod_details_more_info_genre_list;
                            TextView vodDetailsMoreInfoGenreList = (TextView)ViewBindings.findChildViewById(view, id);
                            if (vodDetailsMoreInfoGenreList != null) {
                                id = R.id.vod_details_more_info_language;
                                TextView vodDetailsMoreInfoLanguage = (TextView)ViewBindings.findChildViewById(view, id);
                                if (vodDetailsMoreInfoLanguage != null) {
                                    id = R.id.vod_details_more_info_language_list;
                                    TextView vodDetailsMoreInfoLanguageList = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (vodDetailsMoreInfoLanguageList != null) {
                                        id = R.id.vod_details_more_info_parental_rating;
                                        ImageView vodDetailsMoreInfoParentalRating = (ImageView)ViewBindings.findChildViewById(view, id);
                                        // The parental rating is cast to ImageView, so a view of
                                        // another class with this id throws ClassCastException
                                        // rather than NullPointerException.
                                        if (vodDetailsMoreInfoParentalRating != null) {
                                            id = R.id.vod_details_more_info_provider;
                                            TextView vodDetailsMoreInfoProvider = (TextView)ViewBindings.findChildViewById(view, id);
                                            if (vodDetailsMoreInfoProvider != null) {
                                                id = R.id.vod_details_more_info_provider_list;
                                                RecyclerView vodDetailsMoreInfoProviderList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                                if (vodDetailsMoreInfoProviderList != null) {
                                                    id = R.id.vod_details_more_info_quality;
                                                    RecyclerView vodDetailsMoreInfoQuality = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                                    if (vodDetailsMoreInfoQuality != null) {
                                                        id = R.id.vod_details_more_info_subtitle_list;
                                                        TextView vodDetailsMoreInfoSubtitleList = (TextView)ViewBindings.findChildViewById(view, id);
                                                        if (vodDetailsMoreInfoSubtitleList != null) {
                                                            id = R.id.vod_details_more_info_vertical_center;
                                                            // Second to last check: a layout missing both
                                                            // vertical_center and year reports vertical_center,
                                                            // since the year lookup is never reached.
                                                            Guideline vodDetailsMoreInfoVerticalCenter = (Guideline)ViewBindings.findChildViewById(view, id);
                                                            if (vodDetailsMoreInfoVerticalCenter != null) {
                                                                id = R.id.vod_details_more_info_year;
                                                                TextView vodDetailsMoreInfoYear = (TextView)ViewBindings.findChildViewById(view, id);
                                                                // Example: with the first fourteen present and year
                                                                // absent, id ends as vod_details_more_info_year and
                                                                // the exception names it; with all fifteen present,
                                                                // this return is the only exit.
                                                                if (vodDetailsMoreInfoYear != null)
                                                                    return new ActivityVodDetailsMoreInfoBinding((ConstraintLayout)view, vodDetailsMoreInfoCasting, vodDetailsMoreInfoDescription, vodDetailsMoreInfoDownArrow, vodDetailsMoreInfoDuration, vodDetailsMoreInfoGenre, vodDetailsMoreInfoGenreList, vodDetailsMoreInfoLanguage, vodDetailsMoreInfoLanguageList, vodDetailsMoreInfoParentalRating, vodDetailsMoreInfoProvider, vodDetailsMoreInfoProviderList, vodDetailsMoreInfoQuality, vodDetailsMoreInfoSubtitleList, vodDetailsMoreInfoVerticalCenter, vodDetailsMoreInfoYear);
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
            }
        }
        // Reached from any failed lookup; getResourceName turns the stored id into a readable
        // package-qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Returns whatever bind returns, so a layout missing any required view raises the same
     * NullPointerException here.
     */
    public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is handed to the inflater only to build layout params; attachToRoot stays false,
        // and the explicit addView attaches the root when requested, before bind runs.
        View root = inflater.inflate(R.layout.activity_vod_details_more_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
