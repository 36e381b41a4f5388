/*
 * Wraps R.layout.fragment_unauthorized_tv_plan, whose ConstraintLayout root holds a Button, a
 * TextView and an ImageView, so callers reach them through final fields. inflate always routes
 * through bind. bind looks the three views up by id in the order back, message, oqee_logo. It
 * throws a NullPointerException naming the first one it cannot find.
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

public final class FragmentUnauthorizedTvPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.back; the constructor and bind both call it backButton.
   */
  @NonNull
  public final Button back;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView oqeeLogo;

  /**
   * Stores the arguments as given, with backButton going into the field back; nothing is
   * null-checked.
   */
  public FragmentUnauthorizedTvPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull TextView message, @NonNull ImageView oqeeLogo) {
    this.rootView = rootView;
    this.back = backButton;
    this.message = message;
    this.oqeeLogo = oqeeLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_unauthorized_tv_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnauthorizedTvPlanBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // id tracks the current lookup so that, after a break, it names the missing view.
    missingId: {
      id = R.id.back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.oqee_logo;
      ImageView oqeeLogo = ViewBindings.findChildViewById(rootView, id);
      if (oqeeLogo == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentUnauthorizedTvPlanBinding((ConstraintLayout) rootView, backButton, message,
          oqeeLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
