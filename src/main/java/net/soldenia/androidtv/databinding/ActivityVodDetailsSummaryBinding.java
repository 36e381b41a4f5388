/*
 * Binds a summary panel layout to typed fields: a ConstraintLayout root with title, description
 * and provider text, thumbnail and parental rating images, four Buttons, provider and quality
 * RecyclerViews with a FrameLayout around the quality list, plus a Barrier and a Guideline.
 * inflate loads activity_vod_details_summary and passes the root to bind, which resolves fourteen
 * children one after another in alphabetical order of id name. All fourteen must exist for the
 * binding to be built; the first missing one ends bind with a NullPointerException naming its id.
 */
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

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityVodDetailsSummaryBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are constraint helpers but still Views with ids, so bind requires them
   * like any visible child.
   */
  @NonNull
  public final Barrier vodDetailsSummaryBottomEndBarrier;

  @NonNull
  public final TextView vodDetailsSummaryDescription;

  /**
   * One of four Button fields, along with the return, see-more and see-trailer buttons; bind casts
   * each to Button, so giving one of these ids to a view of another class breaks binding with
   * ClassCastException.
   */
  @NonNull
  public final Button vodDetailsSummaryOpenButton;

  @NonNull
  public final ImageView vodDetailsSummaryParentalRating;

  @NonNull
  public final TextView vodDetailsSummaryProvider;

  /**
   * Provider and quality lists are RecyclerViews; bind only finds them, and nothing in this class
   * sets adapters or layout managers.
   */
  @NonNull
  public final RecyclerView vodDetailsSummaryProviderList;

  @NonNull
  public final RecyclerView vodDetailsSummaryQuality;

  /**
   * A separate FrameLayout bound in addition to the quality RecyclerView; both ids must be
   * present.
   */
  @NonNull
  public final FrameLayout vodDetailsSummaryQualityContainer;

  @NonNull
  public final Button vodDetailsSummaryReturn;

  @NonNull
  public final Button vodDetailsSummarySeeMoreButton;

  @NonNull
  public final Button vodDetailsSummarySeeTrailerButton;

  @NonNull
  public final ImageView vodDetailsSummaryThumbnail;

  @NonNull
  public final TextView vodDetailsSummaryTitle;

  @NonNull
  public final Guideline vodDetailsSummaryVerticalCenter;

    /**
     * Stores the fifteen references unchecked; bind supplies only non-null views.
     */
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
            Guideline vodDetailsSummaryVerticalCenter) {
    this.rootView = rootView;
    this.vodDetailsSummaryBottomEndBarrier = vodDetailsSummaryBottomEndBarrier;
    this.vodDetailsSummaryDescription = vodDetailsSummaryDescription;
    this.vodDetailsSummaryOpenButton = vodDetailsSummaryOpenButton;
    this.vodDetailsSummaryParentalRating = vodDetailsSummaryParentalRating;
    this.vodDetailsSummaryProvider = vodDetailsSummaryProvider;
    this.vodDetailsSummaryProviderList = vodDetailsSummaryProviderList;
    this.vodDetailsSummaryQuality = vodDetailsSummaryQuality;
    this.vodDetailsSummaryQualityContainer = vodDetailsSummaryQualityContainer;
    this.vodDetailsSummaryReturn = vodDetailsSummaryReturn;
    this.vodDetailsSummarySeeMoreButton = vodDetailsSummarySeeMoreButton;
    this.vodDetailsSummarySeeTrailerButton = vodDetailsSummarySeeTrailerButton;
    this.vodDetailsSummaryThumbnail = vodDetailsSummaryThumbnail;
    this.vodDetailsSummaryTitle = vodDetailsSummaryTitle;
    this.vodDetailsSummaryVerticalCenter = vodDetailsSummaryVerticalCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * Walks fourteen nested null checks; each level is entered only when the previous view was
     * found, so no later lookup runs after a failure.
     */
    public static ActivityVodDetailsSummaryBinding bind(View view) {
        // id is reassigned before each lookup so the throw reports the first id whose lookup
        // returned null.
        int id;
        id = R.id.vod_details_summary_bottom_end_barrier;
        // First lookup; a null here skips all the others and the message names the barrier id.
        Barrier vodDetailsSummaryBottomEndBarrier = (Barrier)ViewBindings.findChildViewById(view, id);
        if (vodDetailsSummaryBottomEndBarrier != null) {
            id = R.id.vod_details_summary_description;
            TextView vodDetailsSummaryDescription = (TextView)ViewBindings.findChildViewById(view, id);
            if (vodDetailsSummaryDescription != null) {
                id = R.id.vod_details_summary_open_button;
                Button vodDetailsSummaryOpenButton = (Button)ViewBindings.findChildViewById(view, id);
                if (vodDetailsSummaryOpenButton != null) {
                    id = R.id.vod_details_summary_parental_rating;
                    ImageView vodDetailsSummaryParentalRating = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (vodDetailsSummaryParentalRating != null) {
                        id = R.id.vod_details_summary_provider;
                        TextView vodDetailsSummaryProvider = (TextView)ViewBindings.findChildViewById(view, id);
                        if (vodDetailsSummaryProvider != null) {
                            id = R.id.vod_details_summary_provider_list;
                            RecyclerView vodDetailsSummaryProviderList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                            if (vodDetailsSummaryProviderList != null) {
                                id = R.id.vod_details_summary_quality;
                                RecyclerView vodDetailsSummaryQuality = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                if (vodDetailsSummaryQuality != null) {
                                    id = R.id.vod_details_summary_quality_container;
                                    FrameLayout vodDetailsSummaryQualityContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                    if (vodDetailsSummaryQualityContainer != null) {
                                        id = R.id.vod_details_summary_return;
                                        // Example: if the layout lacks vod_details_summary_return,
                                        // the eight earlier lookups succeed, this one returns
                                        // null, and the exception names the return id even if
                                        // later ids are missing too.
                                        Button vodDetailsSummaryReturn = (Button)ViewBindings.findChildViewById(view, id);
                                        if (vodDetailsSummaryReturn != null) {
                                            id = R.id.vod_details_summary_see_more_button;
                                            Button vodDetailsSummarySeeMoreButton = (Button)ViewBindings.findChildViewById(view, id);
                                            if (vodDetailsSummarySeeMoreButton != null) {
                                                id = R.id.vod_details_summary_see_trailer_button;
                                                Button vodDetailsSummarySeeTrailerButton = (Button)ViewBindings.findChildViewById(view, id);
                                                if (vodDetailsSummarySeeTrailerButton != null) {
                                                    id = R.id.vod_details_summary_thumbnail;
                                                    ImageView vodDetailsSummaryThumbnail = (ImageView)ViewBindings.findChildViewById(view, id);
                                                    if (vodDetailsSummaryThumbnail != null) {
                                                        id = R.id.vod_details_summary_title;
                                                        TextView vodDetailsSummaryTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                                        if (vodDetailsSummaryTitle != null) {
                                                            id = R.id.vod_details_summary_vertical_center;
                                                            Guideline vodDetailsSummaryVerticalCenter = (Guideline)ViewBindings.findChildViewById(view, id);
                                                            // Fourteenth and last check; only when it passes
                                                            // does bind return.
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
        // Every failed lookup falls through to here; getResourceName renders the stored id as its
        // package-qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is unattached and carries no container layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Returns bind's result, so missing views surface as NullPointerException and views of the
     * wrong class as ClassCastException.
     */
    public static ActivityVodDetailsSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // attaching; addView then attaches the root only when attachToParent is true, before bind.
        View root = inflater.inflate(R.layout.activity_vod_details_summary, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
