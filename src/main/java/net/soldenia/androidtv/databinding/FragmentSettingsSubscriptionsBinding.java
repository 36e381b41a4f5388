/*
 * Binds the subscriptions list layout: a ConstraintLayout root with a back button and a
 * FullPageVerticalGridView container. inflate builds the tree from
 * R.layout.fragment_settings_subscriptions and calls bind. bind looks up both children by id and
 * throws a NullPointerException naming the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentSettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FullPageVerticalGridView subscriptionsContainer;

  /**
   * Stores both views unchecked; bind is the path that guarantees they exist.
   */
  public FragmentSettingsSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull FullPageVerticalGridView subscriptionsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subscriptionsContainer = subscriptionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscriptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out before the return, so the throw reads id as set by that lookup.
    missingId: {
      id = R.id.backButton;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subscriptionsContainer;
      // Cast to the project grid type; a view of another type with this id throws
      // ClassCastException instead of the missing-view message.
      FullPageVerticalGridView subscriptionsContainer =
          (FullPageVerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsContainer == null) {
        break missingId;
      }

      return new FragmentSettingsSubscriptionsBinding((ConstraintLayout) rootView, backButton,
          subscriptionsContainer);
    }
    // Example: with backButton present but subscriptionsContainer absent, id holds
    // R.id.subscriptionsContainer and the message names it as package:id/subscriptionsContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
