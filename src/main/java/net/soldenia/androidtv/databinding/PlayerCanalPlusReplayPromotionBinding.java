/*
 * Holds a ConstraintLayout root and four required children of the replay promotion layout: a click
 * text, a logo image, an OK text and a title. Both inflate variants create the layout detached
 * from any parent and bind its own root. bind checks the four ids in that order and builds the
 * holder only when all of them exist.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class PlayerCanalPlusReplayPromotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView canalPlusReplayPromotionClickText;

  @NonNull
  public final ImageView canalPlusReplayPromotionLogo;

  @NonNull
  public final TextView canalPlusReplayPromotionOkButton;

  @NonNull
  public final TextView canalPlusReplayPromotionTitle;

  public PlayerCanalPlusReplayPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView canalPlusReplayPromotionClickText,
      @NonNull ImageView canalPlusReplayPromotionLogo,
      @NonNull TextView canalPlusReplayPromotionOkButton,
      @NonNull TextView canalPlusReplayPromotionTitle) {
    this.rootView = rootView;
    this.canalPlusReplayPromotionClickText = canalPlusReplayPromotionClickText;
    this.canalPlusReplayPromotionLogo = canalPlusReplayPromotionLogo;
    this.canalPlusReplayPromotionOkButton = canalPlusReplayPromotionOkButton;
    this.canalPlusReplayPromotionTitle = canalPlusReplayPromotionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCanalPlusReplayPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that add the view themselves; it passes a null parent and false for
    // attachToParent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCanalPlusReplayPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated ConstraintLayout. Attaching is left to
    // the explicit addView below, so bind always sees the new root rather than the container.
    View root = inflater.inflate(R.layout.player_canal_plus_replay_promotion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCanalPlusReplayPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run click text, logo, OK button, title; when several are missing, only the first in
    // this order is named in the exception.
    missingId: {
      id = R.id.canal_plus_replay_promotion_click_text;
      TextView canalPlusReplayPromotionClickText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotionClickText == null) {
        break missingId;
      }

      id = R.id.canal_plus_replay_promotion_logo;
      // A child with the logo id that is not an ImageView throws ClassCastException instead of the
      // NullPointerException below.
      ImageView canalPlusReplayPromotionLogo =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotionLogo == null) {
        break missingId;
      }

      id = R.id.canal_plus_replay_promotion_ok_button;
      TextView canalPlusReplayPromotionOkButton =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotionOkButton == null) {
        break missingId;
      }

      id = R.id.canal_plus_replay_promotion_title;
      TextView canalPlusReplayPromotionTitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (canalPlusReplayPromotionTitle == null) {
        break missingId;
      }

      // The root cast happens last, after every child has been found.
      return new PlayerCanalPlusReplayPromotionBinding((ConstraintLayout) rootView,
          canalPlusReplayPromotionClickText, canalPlusReplayPromotionLogo,
          canalPlusReplayPromotionOkButton, canalPlusReplayPromotionTitle);
    }
    // getResourceName yields the package-qualified name of id, so the message identifies which
    // layout child to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
