package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for activity_vod_details_more_info. Fifteen children are required, and a missing one
 * makes bind throw rather than return a partial binding.
 */
public final class ActivityVodDetailsMoreInfoBinding implements a_2 {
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
            TextView vodDetailsMoreInfoYear) {}

    /**
     * Lookups are chained in a fixed order and stop at the first null from i_2.m. Only that first
     * missing id is reported even when several are absent, so restoring one view can expose the
     * next on a later run.
     */
    public static ActivityVodDetailsMoreInfoBinding bind(View view) {
        // Updated before every lookup so the thrown message refers to the check that failed.
        int id;
        id = R.id.vod_details_more_info_casting;
        TextView vodDetailsMoreInfoCasting = (TextView)i_2.m(view, id);
        if (vodDetailsMoreInfoCasting != null) {
            id = R.id.vod_details_more_info_description;
            TextView vodDetailsMoreInfoDescription = (TextView)i_2.m(view, id);
            if (vodDetailsMoreInfoDescription != null) {
                id = R.id.vod_details_more_info_down_arrow;
                ImageView vodDetailsMoreInfoDownArrow = (ImageView)i_2.m(view, id);
                if (vodDetailsMoreInfoDownArrow != null) {
                    id = R.id.vod_details_more_info_duration;
                    TextView vodDetailsMoreInfoDuration = (TextView)i_2.m(view, id);
                    if (vodDetailsMoreInfoDuration != null) {
                        id = R.id.vod_details_more_info_genre;
                        TextView vodDetailsMoreInfoGenre = (TextView)i_2.m(view, id);
                        if (vodDetailsMoreInfoGenre != null) {
                            id = R.id.vod_details_more_info_genre_list;
                            TextView vodDetailsMoreInfoGenreList = (TextView)i_2.m(view, id);
                            if (vodDetailsMoreInfoGenreList != null) {
                                id = R.id.vod_details_more_info_language;
                                TextView vodDetailsMoreInfoLanguage = (TextView)i_2.m(view, id);
                                if (vodDetailsMoreInfoLanguage != null) {
                                    id = R.id.vod_details_more_info_language_list;
                                    TextView vodDetailsMoreInfoLanguageList = (TextView)i_2.m(view, id);
                                    if (vodDetailsMoreInfoLanguageList != null) {
                                        id = R.id.vod_details_more_info_parental_rating;
                                        ImageView vodDetailsMoreInfoParentalRating = (ImageView)i_2.m(view, id);
                                        if (vodDetailsMoreInfoParentalRating != null) {
                                            id = R.id.vod_details_more_info_provider;
                                            TextView vodDetailsMoreInfoProvider = (TextView)i_2.m(view, id);
                                            if (vodDetailsMoreInfoProvider != null) {
                                                id = R.id.vod_details_more_info_provider_list;
                                                // Both lists must be RecyclerView instances under
                                                // their ids. Another view class under the id fails
                                                // at the cast with ClassCastException, not with the
                                                // missing-view message.
                                                RecyclerView vodDetailsMoreInfoProviderList = (RecyclerView)i_2.m(view, id);
                                                if (vodDetailsMoreInfoProviderList != null) {
                                                    id = R.id.vod_details_more_info_quality;
                                                    RecyclerView vodDetailsMoreInfoQuality = (RecyclerView)i_2.m(view, id);
                                                    if (vodDetailsMoreInfoQuality != null) {
                                                        id = R.id.vod_details_more_info_subtitle_list;
                                                        TextView vodDetailsMoreInfoSubtitleList = (TextView)i_2.m(view, id);
                                                        if (vodDetailsMoreInfoSubtitleList != null) {
                                                            id = R.id.vod_details_more_info_vertical_center;
                                                            // A Guideline is a View in the hierarchy as well, so
                                                            // it is found and checked like the others. Removing
                                                            // it from the layout makes bind fail.
                                                            Guideline vodDetailsMoreInfoVerticalCenter = (Guideline)i_2.m(view, id);
                                                            if (vodDetailsMoreInfoVerticalCenter != null) {
                                                                id = R.id.vod_details_more_info_year;
                                                                TextView vodDetailsMoreInfoYear = (TextView)i_2.m(view, id);
                                                                // The root is cast rather than looked up, so the
                                                                // layout root must be a ConstraintLayout.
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
        // The message is "Missing required view with ID: " followed by the resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true the inflater would return parent, and bind would search from the
     * wrong view. Inflating detached and adding by hand avoids that.
     */
    public static ActivityVodDetailsMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vod_details_more_info, parent, false);
        // Needs a non-null parent when attachToParent is true. The view is added before binding,
        // so a failed bind leaves it attached.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
