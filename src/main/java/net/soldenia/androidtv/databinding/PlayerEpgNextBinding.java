/*
 * Holds typed references to the six views of the next-channel EPG panel and to its
 * ConstraintLayout root. bind checks the child ids in a fixed order and throws, naming the first
 * one it cannot find, before it casts the root. Both inflate overloads create the layout as a new
 * view tree: attaching is a separate, optional step, and bind then runs on the new root. As a
 * result getRoot always returns the layout's own ConstraintLayout, never the parent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class PlayerEpgNextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View playerEpgChannelFocusedBackgroundNext;

  @NonNull
  public final ProgressBar playerEpgChannelLoaderNext;

  @NonNull
  public final LockCorner playerEpgChannelLockNext;

  @NonNull
  public final ImageView playerEpgChannelPreviewFocusedNext;

  @NonNull
  public final TextView playerEpgChannelSubFocusNext;

  @NonNull
  public final TextView playerEpgChannelTitleFocusedNext;

  public PlayerEpgNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View channelFocusedBackground, @NonNull ProgressBar channelLoader,
      @NonNull LockCorner channelLock, @NonNull ImageView channelPreviewFocused,
      @NonNull TextView channelSubFocus, @NonNull TextView channelTitleFocused) {
    this.rootView = rootView;
    this.playerEpgChannelFocusedBackgroundNext = channelFocusedBackground;
    this.playerEpgChannelLoaderNext = channelLoader;
    this.playerEpgChannelLockNext = channelLock;
    this.playerEpgChannelPreviewFocusedNext = channelPreviewFocused;
    this.playerEpgChannelSubFocusNext = channelSubFocus;
    this.playerEpgChannelTitleFocusedNext = channelTitleFocused;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpgNextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, and id keeps the id that failed; for
    // example, a missing loader view skips every later lookup and reports
    // player_epg_channel_loader_next.
    missingId: {
      id = R.id.player_epg_channel_focused_background_next;
      View channelFocusedBackground = ViewBindings.findChildViewById(rootView, id);
      if (channelFocusedBackground == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_loader_next;
      ProgressBar channelLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (channelLoader == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_lock_next;
      // LockCorner is a custom view type, so the view under this id must be that class or a
      // subclass, or the cast throws.
      LockCorner channelLock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (channelLock == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_preview_focused_next;
      ImageView channelPreviewFocused = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelPreviewFocused == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_sub_focus_next;
      TextView channelSubFocus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelSubFocus == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_title_focused_next;
      TextView channelTitleFocused = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelTitleFocused == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new PlayerEpgNextBinding((ConstraintLayout) rootView, channelFocusedBackground,
          channelLoader, channelLock, channelPreviewFocused, channelSubFocus,
          channelTitleFocused);
    }
    // The resource name is looked up only on failure, to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerEpgNextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerEpgNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only supplies layout params, so
    // the returned view is the layout root and not parent.
    View root = inflater.inflate(R.layout.player_epg_next, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root rather than parent makes rootView the inflated ConstraintLayout.
    return bind(root);
  }
}
