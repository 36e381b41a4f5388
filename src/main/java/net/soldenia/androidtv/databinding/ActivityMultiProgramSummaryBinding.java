/*
 * Wraps the program summary panel under a ConstraintLayout root, exposing back and details
 * buttons, title, description and genre texts, a thumbnail and a vertical Guideline. It can be
 * inflated on its own through the inflate overloads, and ActivityMultiProgramBinding.bind also
 * calls bind directly on the summary container found in its own layout. In both cases bind
 * resolves the seven children by id in field order and throws NullPointerException naming the
 * first absent one, so the panel's layout must contain all seven ids.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityMultiProgramSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView genre;

  @NonNull
  public final TextView programSummaryTitle;

  @NonNull
  public final Button showDetailsButton;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Guideline is a View subclass, so it is found and cast like the other children even though it
   * only positions them.
   */
  @NonNull
  public final Guideline verticalCenter;

  public ActivityMultiProgramSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull TextView description, @NonNull TextView genre,
      @NonNull TextView programSummaryTitle, @NonNull Button showDetailsButton,
      @NonNull ImageView thumbnail, @NonNull Guideline verticalCenter) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.genre = genre;
    this.programSummaryTitle = programSummaryTitle;
    this.showDetailsButton = showDetailsButton;
    this.thumbnail = thumbnail;
    this.verticalCenter = verticalCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order; the first null breaks out with id set to that view's id, and the
   * remaining ids are not searched.
   */
  @NonNull
  public static ActivityMultiProgramSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.backButton;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.genre;
      TextView genre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.programSummaryTitle;
      TextView programSummaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programSummaryTitle == null) {
        break missingId;
      }

      id = R.id.showDetailsButton;
      Button showDetailsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.verticalCenter;
      // A view with this id that is not a Guideline makes the cast throw ClassCastException rather
      // than report an absent view.
      Guideline verticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter == null) {
        break missingId;
      }

      // Only reached when all seven children exist; the passed root must be a ConstraintLayout,
      // which also holds when the view comes from ActivityMultiProgramBinding.
      return new ActivityMultiProgramSummaryBinding((ConstraintLayout) rootView, backButton,
          description, genre, programSummaryTitle, showDetailsButton, thumbnail, verticalCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolves id to its resource name, e.g. a panel without a thumbnail reports a name ending in
    // id/thumbnail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMultiProgramSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiProgramSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ConstraintLayout root, not the parent, is what bind
    // receives; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_multi_program_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
