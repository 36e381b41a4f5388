/*
 * Binds the player error view layout: two TextViews for the title and description, a diagnostic
 * Button with its own description text, and an internet speed Button. bind finds all five under
 * the given view in a fixed order and throws with the resource name of the first one missing.
 * inflate puts the layout's views into a required parent and binds against that parent, so the
 * parent becomes rootView.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class PlayerErrorViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button diagnosticButton;

  @NonNull
  public final TextView diagnosticDescription;

  @NonNull
  public final Button internetSpeedButton;

  @NonNull
  public final TextView title;

  public PlayerErrorViewBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull Button diagnosticButton, @NonNull TextView diagnosticDescription,
      @NonNull Button internetSpeedButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.diagnosticButton = diagnosticButton;
    this.diagnosticDescription = diagnosticDescription;
    this.internetSpeedButton = internetSpeedButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves the block by break, and id names the view that was not found.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.diagnostic_button;
      Button diagnosticButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (diagnosticButton == null) {
        break missingId;
      }

      id = R.id.diagnostic_description;
      TextView diagnosticDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (diagnosticDescription == null) {
        break missingId;
      }

      id = R.id.internet_speed_button;
      Button internetSpeedButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (internetSpeedButton == null) {
        break missingId;
      }

      // Because the search runs under rootView, a view with a common id such as title must be
      // unique there; if several match, the lookup takes the first one it finds.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views were found, so every field is non-null as annotated.
      return new PlayerErrorViewBinding(rootView, description, diagnosticButton,
          diagnosticDescription, internetSpeedButton, title);
    }
    // Only reached after a break; the message contains the failing id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message parent instead of failing later inside the
    // inflater.
    Objects.requireNonNull(parent, "parent");
    // Supplying a root without an attach flag attaches the inflated views to parent, and each call
    // adds a new copy.
    inflater.inflate(R.layout.player_error_view, parent);
    // The views now sit inside parent, so bind searches there.
    return bind(parent);
  }
}
