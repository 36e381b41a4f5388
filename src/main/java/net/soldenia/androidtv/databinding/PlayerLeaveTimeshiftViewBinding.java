package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

/**
 * Only the cancel and validate buttons are exposed. message and title are still required, so bind
 * fails if either is missing.
 */
public final class PlayerLeaveTimeshiftViewBinding implements a_2 {
  public PlayerLeaveTimeshiftViewBinding(@NonNull View rootView, @NonNull Button cancelButton,
      @NonNull TextView message, @NonNull TextView title, @NonNull Button validateButton) {
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
  }

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID being looked up, so a break reports the first one not found.
    missingId: {
      id = R.ViewIds.cancel;
      Button cancelButton = (Button) i_2.m(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.message;
      TextView message = (TextView) i_2.m(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) i_2.m(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.validate;
      Button validateButton = (Button) i_2.m(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      return new PlayerLeaveTimeshiftViewBinding(rootView, cancelButton, message, title,
          validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, since the layout goes into it and bind searches it for all four
    // IDs.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.player_leave_timeshift_view, parent);
    return bind(parent);
  }
}
