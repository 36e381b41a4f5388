/*
 * Wraps the multi-program screen's layout under a MotionLayout root, exposing a chevron, a
 * cross-fading background with two overlay views, a category preview, a vertical grid, a
 * FrameLayout and an included summary panel. bind resolves the children by id in field order and,
 * for the summary panel, passes the found view to ActivityMultiProgramSummaryBinding.bind so that
 * panel's own seven children are checked as part of the same call. The first child not found at
 * this level ends the process with a NullPointerException naming its id, while failures inside the
 * summary panel are reported by that nested bind. The root field is the root view itself, cast
 * rather than looked up.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityMultiProgramBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ImageView chevronUp;

  @NonNull
  public final CrossFader multiProgramBackgroundImage;

  @NonNull
  public final View multiProgramBackgroundImageHalfOverlay;

  @NonNull
  public final View multiProgramBackgroundImageOverlay;

  /**
   * The same MotionLayout object as rootView, cast from the root in bind.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final CategoryPreview multiProgramPreview;

  @NonNull
  public final VerticalGridView multiProgramVerticalGridView;

  /**
   * A nested binding, not a view: its getRoot() is the ConstraintLayout found under
   * programSummaryContainer, and its fields give the summary title, description, genre, thumbnail
   * and buttons.
   */
  @NonNull
  public final ActivityMultiProgramSummaryBinding programSummaryContainer;

  @NonNull
  public final FrameLayout sceneSummaryContainer;


  /**
   * The constructor parameter programSummary is stored in the field programSummaryContainer.
   */
  public ActivityMultiProgramBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView chevronUp, @NonNull CrossFader multiProgramBackgroundImage,
      @NonNull View multiProgramBackgroundImageHalfOverlay,
      @NonNull View multiProgramBackgroundImageOverlay, @NonNull MotionLayout root,
      @NonNull CategoryPreview multiProgramPreview,
      @NonNull VerticalGridView multiProgramVerticalGridView,
      @NonNull ActivityMultiProgramSummaryBinding programSummary,
      @NonNull FrameLayout sceneSummaryContainer) {
    this.rootView = rootView;
    this.chevronUp = chevronUp;
    this.multiProgramBackgroundImage = multiProgramBackgroundImage;
    this.multiProgramBackgroundImageHalfOverlay = multiProgramBackgroundImageHalfOverlay;
    this.multiProgramBackgroundImageOverlay = multiProgramBackgroundImageOverlay;
    this.root = root;
    this.multiProgramPreview = multiProgramPreview;
    this.multiProgramVerticalGridView = multiProgramVerticalGridView;
    // Stores the nested binding built in bind from the summary container view.
    this.programSummaryContainer = programSummary;
    this.sceneSummaryContainer = sceneSummaryContainer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order; an absent child stops the search there, so the exception names
   * only the first absent id.
   */
  @NonNull
  public static ActivityMultiProgramBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chevronUp;
      ImageView chevronUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronUp == null) {
        break missingId;
      }

      id = R.id.multiProgramBackgroundImage;
      CrossFader multiProgramBackgroundImage = (CrossFader) ViewBindings.findChildViewById(rootView, id);
      if (multiProgramBackgroundImage == null) {
        break missingId;
      }

      id = R.id.multiProgramBackgroundImageHalfOverlay;
      View multiProgramBackgroundImageHalfOverlay = ViewBindings.findChildViewById(rootView, id);
      if (multiProgramBackgroundImageHalfOverlay == null) {
        break missingId;
      }

      id = R.id.multiProgramBackgroundImageOverlay;
      View multiProgramBackgroundImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (multiProgramBackgroundImageOverlay == null) {
        break missingId;
      }

      // Cast without a lookup because root is rootView itself; a root of another type fails here
      // with ClassCastException.
      MotionLayout root = (MotionLayout) rootView;

      id = R.id.multiProgramPreview;
      CategoryPreview multiProgramPreview = (CategoryPreview) ViewBindings.findChildViewById(rootView, id);
      if (multiProgramPreview == null) {
        break missingId;
      }

      id = R.id.multiProgramVerticalGridView;
      VerticalGridView multiProgramVerticalGridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (multiProgramVerticalGridView == null) {
        break missingId;
      }

      id = R.id.programSummaryContainer;
      View programSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (programSummaryContainer == null) {
        break missingId;
      }
      // The found view must be a ConstraintLayout holding backButton, description, genre,
      // programSummaryTitle, showDetailsButton, thumbnail and verticalCenter; the nested bind
      // throws its own NullPointerException for the first of these it cannot find, before
      // sceneSummaryContainer is looked up.
      ActivityMultiProgramSummaryBinding binding_programSummary = ActivityMultiProgramSummaryBinding.bind(programSummaryContainer);

      id = R.id.sceneSummaryContainer;
      FrameLayout sceneSummaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sceneSummaryContainer == null) {
        break missingId;
      }

      // All lookups and the nested bind succeeded; rootView is cast again for the rootView field,
      // so it and root are the same object.
      return new ActivityMultiProgramBinding((MotionLayout) rootView, chevronUp,
          multiProgramBackgroundImage, multiProgramBackgroundImageHalfOverlay,
          multiProgramBackgroundImageOverlay, root, multiProgramPreview, multiProgramVerticalGridView,
          binding_programSummary, sceneSummaryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resolved name of id, e.g. ending in id/sceneSummaryContainer when only
    // the last lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMultiProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the MotionLayout itself, which bind then casts.
    View root = inflater.inflate(R.layout.activity_multi_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
