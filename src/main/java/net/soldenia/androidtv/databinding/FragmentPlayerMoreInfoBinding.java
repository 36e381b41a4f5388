/*
 * Wraps the player's more-info layout, whose FullPageLinearLayout root holds twenty child views.
 * These include text fields, two recycler views, an image, a toolbar, and the ConstraintLayout
 * helpers Guideline and Barrier. inflate inflates the layout resource and passes the tree to bind.
 * bind resolves every child by ID in a fixed order before calling the constructor, so holders are
 * built only for complete layouts. The first absent child stops the lookups and raises a
 * NullPointerException naming that child.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageLinearLayout;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentPlayerMoreInfoBinding implements ViewBinding {
  @NonNull
  public final FullPageLinearLayout rootView;

  @NonNull
  public final TextView moreInfoCasting;

  @NonNull
  public final TextView moreInfoDescription;

  @NonNull
  public final RecyclerView moreInfoDetailedCasting;

  @NonNull
  public final RecyclerView moreInfoFlags;

  @NonNull
  public final TextView moreInfoGenre;

  @NonNull
  public final TextView moreInfoLeading;

  /**
   * The field name has a moreInfo prefix, but it is filled from the more_info_middle_guideline
   * lookup through the constructor parameter middleGuideline.
   */
  @NonNull
  public final Guideline moreInfoMiddleGuideline;

  @NonNull
  public final TextView moreInfoProducer;

  @NonNull
  public final TextView moreInfoProducerLabel;

  @NonNull
  public final TextView moreInfoResume;

  @NonNull
  public final TextView moreInfoTiming;

  @NonNull
  public final TextView moreInfoTitle;

  @NonNull
  public final TextView moreInfoType;

  @NonNull
  public final TextView moreInfoYear;

  @NonNull
  public final ImageView moreInfoYouthThumbnail;

  /**
   * programBarrier and statusBarrier are Barrier helpers and are still required children; a layout
   * without them fails in bind like any other missing view.
   */
  @NonNull
  public final Barrier programBarrier;

  @NonNull
  public final TextView separator;

  @NonNull
  public final Barrier statusBarrier;

  @NonNull
  public final SubMenuToolbar subMenuToolbar;

  /**
   * The parameter order must match the argument order in bind's constructor call exactly. Several
   * neighbouring parameters share a type, such as runs of TextView, so swapping two would compile
   * but put the wrong view in a field.
   */
  public FragmentPlayerMoreInfoBinding(FullPageLinearLayout rootView, TextView moreInfoCasting,
      TextView moreInfoDescription, RecyclerView moreInfoDetailedCasting,
      RecyclerView moreInfoFlags, TextView moreInfoGenre, TextView moreInfoLeading,
      Guideline middleGuideline, TextView moreInfoProducer, TextView moreInfoProducerLabel,
      TextView moreInfoResume, TextView moreInfoTiming, TextView moreInfoTitle,
      TextView moreInfoType, TextView moreInfoYear, ImageView moreInfoYouthThumbnail,
      Barrier programBarrier, TextView separator, Barrier statusBarrier,
      SubMenuToolbar subMenuToolbar) {
    // Each assignment copies a parameter as is. No child is null-checked here; that guarantee
    // comes only from bind.
    this.rootView = rootView;
    this.moreInfoCasting = moreInfoCasting;
    this.moreInfoDescription = moreInfoDescription;
    this.moreInfoDetailedCasting = moreInfoDetailedCasting;
    this.moreInfoFlags = moreInfoFlags;
    this.moreInfoGenre = moreInfoGenre;
    this.moreInfoLeading = moreInfoLeading;
    this.moreInfoMiddleGuideline = middleGuideline;
    this.moreInfoProducer = moreInfoProducer;
    this.moreInfoProducerLabel = moreInfoProducerLabel;
    this.moreInfoResume = moreInfoResume;
    this.moreInfoTiming = moreInfoTiming;
    this.moreInfoTitle = moreInfoTitle;
    this.moreInfoType = moreInfoType;
    this.moreInfoYear = moreInfoYear;
    this.moreInfoYouthThumbnail = moreInfoYouthThumbnail;
    this.programBarrier = programBarrier;
    this.separator = separator;
    this.statusBarrier = statusBarrier;
    this.subMenuToolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public FullPageLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Performs up to twenty lookups, in the order the fields are declared. The labelled block exits
   * at the first null, so only that child's ID reaches the message and the remaining lookups are
   * skipped.
   */
  public static FragmentPlayerMoreInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.moreInfoCasting;
      TextView moreInfoCasting = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoCasting == null) {
        break missingId;
      }

      id = R.id.moreInfoDescription;
      TextView moreInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoDescription == null) {
        break missingId;
      }

      // Both RecyclerView children are required as well, so a layout variant without the detailed
      // casting or flags list cannot be bound.
      id = R.id.moreInfoDetailedCasting;
      RecyclerView moreInfoDetailedCasting = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoDetailedCasting == null) {
        break missingId;
      }

      id = R.id.moreInfoFlags;
      RecyclerView moreInfoFlags = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoFlags == null) {
        break missingId;
      }

      id = R.id.moreInfoGenre;
      TextView moreInfoGenre = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoGenre == null) {
        break missingId;
      }

      id = R.id.moreInfoLeading;
      TextView moreInfoLeading = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLeading == null) {
        break missingId;
      }

      // The IDs mix naming styles: this one and the barrier IDs use underscores while most use
      // camel case. The R.id names must match the layout exactly.
      id = R.id.more_info_middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.moreInfoProducer;
      TextView moreInfoProducer = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoProducer == null) {
        break missingId;
      }

      id = R.id.moreInfoProducerLabel;
      TextView moreInfoProducerLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoProducerLabel == null) {
        break missingId;
      }

      id = R.id.moreInfoResume;
      TextView moreInfoResume = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoResume == null) {
        break missingId;
      }

      id = R.id.moreInfoTiming;
      TextView moreInfoTiming = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTiming == null) {
        break missingId;
      }

      id = R.id.moreInfoTitle;
      TextView moreInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTitle == null) {
        break missingId;
      }

      id = R.id.moreInfoType;
      TextView moreInfoType = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoType == null) {
        break missingId;
      }

      id = R.id.moreInfoYear;
      TextView moreInfoYear = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoYear == null) {
        break missingId;
      }

      // An ImageView lookup sits between text lookups, so if moreInfoYear is found and this one is
      // not, id holds R.id.moreInfoYouthThumbnail when the exception is built.
      id = R.id.moreInfoYouthThumbnail;
      ImageView moreInfoYouthThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoYouthThumbnail == null) {
        break missingId;
      }

      id = R.id.program_barrier;
      Barrier programBarrier = ViewBindings.findChildViewById(rootView, id);
      if (programBarrier == null) {
        break missingId;
      }

      // separator is looked up as a TextView, so a separator child of another type would not match
      // the expected type.
      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status_barrier;
      Barrier statusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statusBarrier == null) {
        break missingId;
      }

      id = R.id.subMenuToolbar;
      SubMenuToolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with middleGuideline in the seventh position
      // after moreInfoLeading. The cast to FullPageLinearLayout runs only after all twenty lookups
      // succeed.
      return new FragmentPlayerMoreInfoBinding((FullPageLinearLayout) rootView, moreInfoCasting,
          moreInfoDescription, moreInfoDetailedCasting, moreInfoFlags, moreInfoGenre,
          moreInfoLeading, middleGuideline, moreInfoProducer, moreInfoProducerLabel,
          moreInfoResume, moreInfoTiming, moreInfoTitle, moreInfoType, moreInfoYear,
          moreInfoYouthThumbnail, programBarrier, separator, statusBarrier, subMenuToolbar);
    }
    // id keeps the value from the last assignment before the break, which is the ID that returned
    // null, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPlayerMoreInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlayerMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below. The parent is null when called
    // through the single-argument overload.
    View root = inflater.inflate(R.layout.fragment_player_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
