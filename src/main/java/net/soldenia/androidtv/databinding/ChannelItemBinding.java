/*
 * Gives typed access to the channel_item layout. This is a ConstraintLayout root holding an image,
 * a LockCorner, number, subtitle and title TextViews, a LiveProgressRing and a nested
 * ConstraintLayout player container. bind looks up seven children by ID and takes content from the
 * root itself, so content and rootView are one object. The first child not found stops the lookups
 * and raises a NullPointerException naming its ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelImage;

  /**
   * Not found by ID; bind sets it to the root view, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LockCorner channelLockCorner;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final LiveProgressRing channelProgressRing;

  @NonNull
  public final TextView channelSubtitle;

  @NonNull
  public final TextView channelTitle;

  /**
   * Unlike content, this is a separate child found by the ID player_container.
   */
  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * Arguments follow field order. bind passes the root in both the first and third positions.
   */
  public ChannelItemBinding(
      ConstraintLayout root,
      ImageView image,
      ConstraintLayout content,
      LockCorner lock,
      TextView number,
      LiveProgressRing progressRing,
      TextView subtitle,
      TextView title,
      ConstraintLayout playerContainer) {
    this.rootView = root;
    this.channelImage = image;
    this.content = content;
    this.channelLockCorner = lock;
    this.channelNumber = number;
    this.channelProgressRing = progressRing;
    this.channelSubtitle = subtitle;
    this.channelTitle = title;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChannelItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.channelImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast between lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // only after channelImage was found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.channelLockCorner;
      LockCorner lock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.channelNumber;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.channelProgressRing;
      LiveProgressRing progressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.channelSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.channelTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      return new ChannelItemBinding((ConstraintLayout) rootView, image, content, lock, number, progressRing,
          subtitle, title, playerContainer);
    }

    // id holds the last ID tried. With every view up to channelTitle found and no player
    // container, the message names player_container.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChannelItemBinding.bind(root);
  }

  public static ChannelItemBinding inflate(LayoutInflater inflater) {
    // Builds a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }
}
