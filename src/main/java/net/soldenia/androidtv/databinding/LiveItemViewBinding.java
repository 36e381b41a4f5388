/*
 * Keeps typed references to the seven required children of live_item_view, among them a
 * LockCorner, a LiveProgressRing and a player ConstraintLayout. inflate adds the layout's views
 * into a caller's parent and binds that parent, and bind then looks each child up by id. It builds
 * the holder only when none of the seven is missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class LiveItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final LockCorner liveLockCorner;

  @NonNull
  public final LiveProgressRing liveProgressRing;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public LiveItemViewBinding(@NonNull View rootView, @NonNull ImageView liveImage,
      @NonNull LockCorner liveLockCorner, @NonNull LiveProgressRing liveProgressRing,
      @NonNull ConstraintLayout playerContainer, @NonNull View shadow,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.liveImage = liveImage;
    this.liveLockCorner = liveLockCorner;
    this.liveProgressRing = liveProgressRing;
    this.playerContainer = playerContainer;
    this.shadow = shadow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflation if no container was given.
    Objects.requireNonNull(parent, "parent");
    // The attaching two-argument form puts the new views under parent. That is why bind receives
    // parent next, and why getRoot later returns the caller's container.
    inflater.inflate(R.layout.live_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    // For example, if only subtitle were absent, five lookups succeed and id holds R.id.subtitle
    // when the message is built.
    missingId: {
      id = R.id.liveImage;
      ImageView liveImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveImage == null) {
        break missingId;
      }

      id = R.id.liveLockCorner;
      LockCorner liveLockCorner = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (liveLockCorner == null) {
        break missingId;
      }

      id = R.id.liveProgressRing;
      LiveProgressRing liveProgressRing =
          (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (liveProgressRing == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.shadow;
      // shadow is kept as a plain View, so any view class with this id passes without a cast.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the View cast on rootView changes
      // nothing.
      return new LiveItemViewBinding((View) rootView, liveImage, liveLockCorner, liveProgressRing,
          playerContainer, shadow, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // handling a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
