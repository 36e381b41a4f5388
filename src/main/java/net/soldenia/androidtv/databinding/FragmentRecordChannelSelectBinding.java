/*
 * Gives typed access to the fragment_record_channel_select layout: a back button, a CrossFader
 * background, a vertical grid and a record-time text under a ConstraintLayout root. inflate builds
 * the views from the resource and passes the root to bind, which finds each child by ID in turn.
 * bind stores the root view in both constraintLayout and constraintLayout2, so the two fields are
 * the same object and getRoot returns it. If a child is missing, bind throws a
 * NullPointerException naming its resource.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class FragmentRecordChannelSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button recordChannelSelectBackButton;

  @NonNull
  public final CrossFader recordChannelSelectBackground;

  /**
   * Holds the same object as constraintLayout, because bind passes the root view for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final VerticalGridView recordChannelSelectGridView;

  @NonNull
  public final TextView recordChannelSelectRecordTime;

    public FragmentRecordChannelSelectBinding(ConstraintLayout constraintLayout, Button button, CrossFader crossFader, ConstraintLayout constraintLayout2, VerticalGridView verticalGridView, TextView textView) {
    this.constraintLayout = constraintLayout;
    this.recordChannelSelectBackButton = button;
    this.recordChannelSelectBackground = crossFader;
    this.constraintLayout2 = constraintLayout2;
    this.recordChannelSelectGridView = verticalGridView;
    this.recordChannelSelectRecordTime = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

    public static FragmentRecordChannelSelectBinding bind(View view) {
        // Lookup order is back button, background, grid, then time text. i is reassigned before
        // each lookup so that it names the one that failed.
        int i = R.id.record_channel_select_back_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.record_channel_select_back_button);
        if (button != null) {
            i = R.id.record_channel_select_background;
            CrossFader crossFader = (CrossFader) ViewBindings.findChildViewById(view, R.id.record_channel_select_background);
            if (crossFader != null) {
                // The root is cast here, after the back button and background are found but before
                // the grid lookup. A root that is not a ConstraintLayout throws ClassCastException
                // before the grid or the time text is checked.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.record_channel_select_grid_view;
                VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(view, R.id.record_channel_select_grid_view);
                if (verticalGridView != null) {
                    i = R.id.record_channel_select_record_time;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.record_channel_select_record_time);
                    if (textView != null) {
                        return new FragmentRecordChannelSelectBinding(constraintLayout, button, crossFader, constraintLayout, verticalGridView, textView);
                    }
                }
            }
        }
        // This is reached from any of the four failed checks. For example, with the grid missing,
        // i is R.id.record_channel_select_grid_view and the time text is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordChannelSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRecordChannelSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_record_channel_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
