/*
 * Binds the settings menu layout: a ConstraintLayout root holding a back button, a build-version
 * label, a description and a RecyclerView menu. inflate creates the tree from
 * R.layout.fragment_settings_menu and hands the root to bind. bind finds the four children by id
 * in a fixed order and throws on the first one absent, so a returned binding has every field set.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentSettingsMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView buildVersionLabel;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final RecyclerView settingsMenu;

  /**
   * Public constructor that stores its arguments unchecked; only bind verifies that the views
   * exist.
   */
  public FragmentSettingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull TextView buildVersionLabel,
      @NonNull TextView settingsDescription, @NonNull RecyclerView settingsMenu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buildVersionLabel = buildVersionLabel;
    this.settingsDescription = settingsDescription;
    this.settingsMenu = settingsMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent supplies layout params and attaching is done by addView
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return; id then still names the lookup that failed.
    missingId: {
      id = R.id.backButton;
      // The cast throws ClassCastException if the view with id backButton is not a Button; a type
      // mismatch is not reported as a missing view.
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.build_version_label;
      TextView buildVersionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buildVersionLabel == null) {
        break missingId;
      }

      id = R.id.settingsDescription;
      TextView settingsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.settingsMenu;
      RecyclerView settingsMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (settingsMenu == null) {
        break missingId;
      }

      return new FragmentSettingsMenuBinding((ConstraintLayout) rootView, backButton,
          buildVersionLabel, settingsDescription, settingsMenu);
    }
    // Example: if only settingsMenu is absent, the first three lookups succeed and the message
    // names R.id.settingsMenu as package:id/settingsMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
