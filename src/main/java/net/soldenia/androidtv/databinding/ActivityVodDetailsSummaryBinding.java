package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for activity_vod_details_summary. All fourteen children and a ConstraintLayout root are
 * required.
 */
public final class ActivityVodDetailsSummaryBinding implements a_2 {
    public ActivityVodDetailsSummaryBinding(
            ConstraintLayout rootView,
            Barrier vodDetailsSummaryBottomEndBarrier,
            TextView vodDetailsSummaryDescription,
            Button vodDetailsSummaryOpenButton,
            ImageView vodDetailsSummaryParentalRating,
            TextView vodDetailsSummaryProvider,
            RecyclerView vodDetailsSummaryProviderList,
            RecyclerView vodDetailsSummaryQuality,
            FrameLayout vodDetailsSummaryQualityContainer,
            Button vodDetailsSummaryReturn,
            Button vodDetailsSummarySeeMoreButton,
            Button vodDetailsSummarySeeTrailerButton,
            ImageView vodDetailsSummaryThumbnail,
            TextView vodDetailsSummaryTitle,
            Guideline vodDetailsSummaryVerticalCenter) {}

    /**
     * This uses the same chained check as the other bindings: the first null from i_2.m ends the
     * chain and is the id reported.
     */
    public static ActivityVodDetailsSummaryBinding bind(View view) {
        int id;
        id = R.id.vod_details_summary_bottom_end_barrier;
        // The Barrier is looked up like any view, and its presence is required for bind to
        // succeed.
        Barrier vodDetailsSummaryBottomEndBarrier = (Barrier)i_2.m(view, id);
        if (vodDetailsSummaryBottomEndBarrier != null) {
            id = R.id.vod_details_summary_description;
            TextView vodDetailsSummaryDescription = (TextView)i_2.m(view, id);
            if (vodDetailsSummaryDescription != null) {
                id = R.id.vod_details_summary_open_button;
                // The four buttons are each required and each cast assumes Button. Changing one to
                // another widget type fails with ClassCastException.
                Button vodDetailsSummaryOpenButton = (Button)i_2.m(view, id);
                if (vodDetailsSummaryOpenButton != null) {
                    id = R.id.vod_details_summary_parental_rating;
                    ImageView vodDetailsSummaryParentalRating = (ImageView)i_2.m(view, id);
                    if (vodDetailsSummaryParentalRating != null) {
                        id = R.id.vod_details_summary_provider;
                        TextView vodDetailsSummaryProvider = (TextView)i_2.m(view, id);
                        if (vodDetailsSummaryProvider != null) {
                            id = R.id.vod_details_summary_provider_list;
                            RecyclerView vodDetailsSummaryProviderList = (RecyclerView)i_2.m(view, id);
                            if (vodDetailsSummaryProviderList != null) {
                                id = R.id.vod_details_summary_quality;
                                RecyclerView vodDetailsSummaryQuality = (RecyclerView)i_2.m(view, id);
                                if (vodDetailsSummaryQuality != null) {
                                    id = R.id.vod_details_summary_quality_container;
                                    // The quality container and the quality list have separate ids
                                    // and are checked separately, so both must exist.
                                    FrameLayout vodDetailsSummaryQualityContainer = (FrameLayout)i_2.m(view, id);
                                    if (vodDetailsSummaryQualityContainer != null) {
                                        id = R.id.vod_details_summary_return;
                                        Button vodDetailsSummaryReturn = (Button)i_2.m(view, id);
                                        if (vodDetailsSummaryReturn != null) {
                                            id = R.id.vod_details_summary_see_more_button;
                                            Button vodDetailsSummarySeeMoreButton = (Button)i_2.m(view, id);
                                            if (vodDetailsSummarySeeMoreButton != null) {
                                                id = R.id.vod_details_summary_see_trailer_button;
                                                Button vodDetailsSummarySeeTrailerButton = (Button)i_2.m(view, id);
                                                if (vodDetailsSummarySeeTrailerButton != null) {
                                                    id = R.id.vod_details_summary_thumbnail;
                                                    ImageView vodDetailsSummaryThumbnail = (ImageView)i_2.m(view, id);
                                                    if (vodDetailsSummaryThumbnail != null) {
                                                        id = R.id.vod_details_summary_title;
                                                        TextView vodDetailsSummaryTitle = (TextView)i_2.m(view, id);
                                                        if (vodDetailsSummaryTitle != null) {
                                                            id = R.id.vod_details_summary_vertical_center;
                                                            Guideline vodDetailsSummaryVerticalCenter = (Guideline)i_2.m(view, id);
                                                            // On success the root is cast to ConstraintLayout,
                                                            // so the layout root must have that class.
                                                            if (vodDetailsSummaryVerticalCenter != null)
                                                                return new ActivityVodDetailsSummaryBinding((ConstraintLayout)view, vodDetailsSummaryBottomEndBarrier, vodDetailsSummaryDescription, vodDetailsSummaryOpenButton, vodDetailsSummaryParentalRating, vodDetailsSummaryProvider, vodDetailsSummaryProviderList, vodDetailsSummaryQuality, vodDetailsSummaryQualityContainer, vodDetailsSummaryReturn, vodDetailsSummarySeeMoreButton, vodDetailsSummarySeeTrailerButton, vodDetailsSummaryThumbnail, vodDetailsSummaryTitle, vodDetailsSummaryVerticalCenter);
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
        // Only reached after a failed lookup, and names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No parent and no attaching. The root's own layout params are not generated without a parent.
     */
    public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.activity_vod_details_summary, parent, false);
        // A null parent with attachToParent true throws here. Adding happens before bind, so a
        // failed bind leaves the view in parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
