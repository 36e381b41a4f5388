package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import viewutils.ViewBindings;

import binding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageLinearLayout;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

/**
 * Binds the player more-info panel. Twenty views are required, including layout helpers, so
 * removing any one from the layout makes bind throw.
 */
public final class FragmentPlayerMoreInfoBinding implements ViewBinding {
  public FragmentPlayerMoreInfoBinding(FullPageLinearLayout rootView, TextView moreInfoCasting,
      TextView moreInfoDescription, RecyclerView moreInfoDetailedCasting,
      RecyclerView moreInfoFlags, TextView moreInfoGenre, TextView moreInfoLeading,
      Guideline middleGuideline, TextView moreInfoProducer, TextView moreInfoProducerLabel,
      TextView moreInfoResume, TextView moreInfoTiming, TextView moreInfoTitle,
      TextView moreInfoType, TextView moreInfoYear, ImageView moreInfoYouthThumbnail,
      Barrier programBarrier, TextView separator, Barrier statusBarrier,
      SubMenuToolbar subMenuToolbar) {
  }

  public static FragmentPlayerMoreInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.moreInfoCasting;
      TextView moreInfoCasting = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoCasting == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoDescription;
      TextView moreInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoDescription == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoDetailedCasting;
      RecyclerView moreInfoDetailedCasting = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoDetailedCasting == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoFlags;
      RecyclerView moreInfoFlags = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoFlags == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoGenre;
      TextView moreInfoGenre = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoGenre == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoLeading;
      TextView moreInfoLeading = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLeading == null) {
        break missingId;
      }

      // The field is middleGuideline but the id is more_info_middle_guideline. The Guideline only
      // positions other views, yet it is required like any visible one.
      id = R.ViewIds.more_info_middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoProducer;
      TextView moreInfoProducer = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoProducer == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoProducerLabel;
      TextView moreInfoProducerLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoProducerLabel == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoResume;
      TextView moreInfoResume = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoResume == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoTiming;
      TextView moreInfoTiming = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTiming == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoTitle;
      TextView moreInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTitle == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoType;
      TextView moreInfoType = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoType == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoYear;
      TextView moreInfoYear = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoYear == null) {
        break missingId;
      }

      id = R.ViewIds.moreInfoYouthThumbnail;
      ImageView moreInfoYouthThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoYouthThumbnail == null) {
        break missingId;
      }

      // Both barriers are required as well. Deleting a Barrier that no constraint uses any more
      // still breaks bind.
      id = R.ViewIds.program_barrier;
      Barrier programBarrier = ViewBindings.findChildViewById(rootView, id);
      if (programBarrier == null) {
        break missingId;
      }

      // separator is bound as a TextView, so the layout element must be a TextView or a subclass.
      id = R.ViewIds.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.ViewIds.status_barrier;
      Barrier statusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statusBarrier == null) {
        break missingId;
      }

      id = R.ViewIds.subMenuToolbar;
      SubMenuToolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many neighbours share the TextView
      // type, so a swap still compiles.
      return new FragmentPlayerMoreInfoBinding((FullPageLinearLayout) rootView, moreInfoCasting,
          moreInfoDescription, moreInfoDetailedCasting, moreInfoFlags, moreInfoGenre,
          moreInfoLeading, middleGuideline, moreInfoProducer, moreInfoProducerLabel,
          moreInfoResume, moreInfoTiming, moreInfoTitle, moreInfoType, moreInfoYear,
          moreInfoYouthThumbnail, programBarrier, separator, statusBarrier, subMenuToolbar);
    }
    // id holds whichever of the twenty lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPlayerMoreInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlayerMoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, attaching is done by addView so that bind receives the inflated
    // root and not parent.
    View root = inflater.inflate(R.layout.fragment_player_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
