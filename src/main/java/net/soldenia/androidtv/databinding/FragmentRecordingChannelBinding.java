/*
 * Binds the recording-channel fragment layout to typed view references. inflate builds the view
 * tree from R.layout.fragment_recording_channel and hands its root to bind. bind looks up twelve
 * child views by id and passes them, with the root, to the constructor. A missing child stops bind
 * at the first absent id and throws a NullPointerException naming that id, so a returned binding
 * has every field filled. The fields are final and set once, which ties a binding to the single
 * view tree it was built from.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.HourTimeSelector;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentRecordingChannelBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button cancelSchedule;

  @NonNull
  public final ImageView channelThumbnail;

  @NonNull
  public final Button confirmSchedule;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final HourTimeSelector endTimeSelector;

  @NonNull
  public final TextView freeLimit;

  @NonNull
  public final TextView maxDurationReached;

  @NonNull
  public final SubMenuToolbar recordChannelToolbar;

  @NonNull
  public final TextView recordingDuration;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final HourTimeSelector startTimeSelector;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * non-null, so direct callers take over that duty.
   */
  public FragmentRecordingChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull Button cancelSchedule,
      @NonNull ImageView channelThumbnail, @NonNull Button confirmSchedule,
      @NonNull TextView endDate, @NonNull HourTimeSelector endTimeSelector,
      @NonNull TextView freeLimit, @NonNull TextView maxDurationReached,
      @NonNull SubMenuToolbar recordChannelToolbar, @NonNull TextView recordingDuration,
      @NonNull TextView startDate, @NonNull HourTimeSelector startTimeSelector) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cancelSchedule = cancelSchedule;
    this.channelThumbnail = channelThumbnail;
    this.confirmSchedule = confirmSchedule;
    this.endDate = endDate;
    this.endTimeSelector = endTimeSelector;
    this.freeLimit = freeLimit;
    this.maxDurationReached = maxDurationReached;
    this.recordChannelToolbar = recordChannelToolbar;
    this.recordingDuration = recordingDuration;
    this.startDate = startDate;
    this.startTimeSelector = startTimeSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params for the root's layout_ attributes while attaching stays under this method's
    // control.
    View root = inflater.inflate(R.layout.fragment_recording_channel, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing child view still throws after the root has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and reaching the throw
    // below with id still holding the missing id; lookups after the first failure are never tried.
    missingId: {
      id = R.id.background_image;
      // findChildViewById searches the views under rootView; the cast throws ClassCastException if
      // the view found with this id is not an ImageView, which is not reported as a missing view.
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cancel_schedule;
      Button cancelSchedule = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelSchedule == null) {
        break missingId;
      }

      id = R.id.channel_thumbnail;
      ImageView channelThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelThumbnail == null) {
        break missingId;
      }

      id = R.id.confirm_schedule;
      Button confirmSchedule = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmSchedule == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_time_selector;
      HourTimeSelector endTimeSelector = (HourTimeSelector) ViewBindings.findChildViewById(rootView, id);
      if (endTimeSelector == null) {
        break missingId;
      }

      id = R.id.free_limit;
      TextView freeLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeLimit == null) {
        break missingId;
      }

      id = R.id.max_duration_reached;
      TextView maxDurationReached = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxDurationReached == null) {
        break missingId;
      }

      id = R.id.record_channel_toolbar;
      SubMenuToolbar recordChannelToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(rootView, id);
      if (recordChannelToolbar == null) {
        break missingId;
      }

      id = R.id.recording_duration;
      TextView recordingDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordingDuration == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time_selector;
      HourTimeSelector startTimeSelector = (HourTimeSelector) ViewBindings.findChildViewById(rootView, id);
      if (startTimeSelector == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root itself is passed in by a cast and
      // is not looked up by id.
      return new FragmentRecordingChannelBinding((ConstraintLayout) rootView, backgroundImage,
          cancelSchedule, channelThumbnail, confirmSchedule, endDate, endTimeSelector, freeLimit,
          maxDurationReached, recordChannelToolbar, recordingDuration, startDate,
          startTimeSelector);
    }
    // Example: if cancel_schedule is absent, id holds R.id.cancel_schedule here and the message
    // ends with its full resource name, of the form package:id/cancel_schedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
