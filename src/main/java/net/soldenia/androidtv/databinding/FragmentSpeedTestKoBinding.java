/*
 * Binds the R.layout.fragment_speed_test_ko layout: a LinearLayout root with a title, a
 * description, a cancel button and a low-quality button. inflate builds the tree and calls bind.
 * bind looks up the four children by id and throws a NullPointerException naming the first one
 * missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentSpeedTestKoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button lowQualityButton;

  @NonNull
  public final TextView title;

  /**
   * Stores the root and the four views unchecked; bind is where their presence is verified.
   */
  public FragmentSpeedTestKoBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView description, @NonNull Button lowQualityButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.lowQualityButton = lowQualityButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestKoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestKoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent shapes the layout params and attaching is done below
    // only on request.
    View root = inflater.inflate(R.layout.fragment_speed_test_ko, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestKoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A missing view breaks here, skipping the return so the throw below uses the id set just
    // before.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.low_quality_button;
      Button lowQualityButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (lowQualityButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSpeedTestKoBinding((LinearLayout) rootView, cancel, description,
          lowQualityButton, title);
    }
    // Example: if low_quality_button is absent, cancel and description were found, title is never
    // looked up, and the message ends with package:id/low_quality_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
