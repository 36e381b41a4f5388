/*
 * Binds the activity_recording_settings layout: a ConstraintLayout root holding a back button,
 * three text views and an NpvrProgressBar. bind looks up each child by id in a fixed order and
 * builds the binding only when all five are found. inflate builds the view tree first and then
 * delegates to bind. A missing child stops the lookup at once with a NullPointerException naming
 * that id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NpvrProgressBar;

public final class ActivityRecordingSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button recordingSettingsBackButton;

  @NonNull
  public final TextView recordingSettingsExtraHour;

  @NonNull
  public final NpvrProgressBar recordingSettingsProgressBar;

  @NonNull
  public final TextView recordingSettingsSubtitle;

  @NonNull
  public final TextView recordingSettingsTitle;

    /**
     * The constructor stores the views as given, without checks; bind is the path that makes sure
     * each argument is present.
     */
    public ActivityRecordingSettingsBinding(ConstraintLayout rootView2, Button recordingSettingsBackButton, TextView recordingSettingsExtraHour, NpvrProgressBar recordingSettingsProgressBar, TextView recordingSettingsSubtitle, TextView recordingSettingsTitle) {
    this.rootView = rootView2;
    this.recordingSettingsBackButton = recordingSettingsBackButton;
    this.recordingSettingsExtraHour = recordingSettingsExtraHour;
    this.recordingSettingsProgressBar = recordingSettingsProgressBar;
    this.recordingSettingsSubtitle = recordingSettingsSubtitle;
    this.recordingSettingsTitle = recordingSettingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static ActivityRecordingSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passing false to inflater.inflate makes it return the inflated root rather than parent, so
     * bind always receives the layout's own ConstraintLayout. When parent is non-null, it is still
     * used to build the root's layout params.
     */
    public static ActivityRecordingSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recording_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRecordingSettingsBinding bind(View rootView2) {
        // id always holds the resource id of the view being looked up, so when a lookup returns
        // null the exception below reports exactly that view. For example, if the back button is
        // found but the extra-hour text is not, id is recording_settings_extra_hour when control
        // reaches the throw.
        int id = R.id.recording_settings_back_button;
        Button button = (Button) ViewBindings.findChildViewById(rootView2, R.id.recording_settings_back_button);
        if (button != null) {
            id = R.id.recording_settings_extra_hour;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.recording_settings_extra_hour);
            if (textView != null) {
                id = R.id.recording_settings_progress_bar;
                NpvrProgressBar npvrProgressBar = (NpvrProgressBar) ViewBindings.findChildViewById(rootView2, R.id.recording_settings_progress_bar);
                if (npvrProgressBar != null) {
                    id = R.id.recording_settings_subtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.recording_settings_subtitle);
                    if (textView2 != null) {
                        id = R.id.recording_settings_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.recording_settings_title);
                        if (textView3 != null) {
                            // Casting rootView2 throws ClassCastException if the root is not a
                            // ConstraintLayout.
                            return new ActivityRecordingSettingsBinding((ConstraintLayout) rootView2, button, textView, npvrProgressBar, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
