/*
 * Gives typed access to four TextViews and one LiveProgressRing that player_channel_informations
 * places into a caller's container. inflate requires that container, attaches the layout's views
 * to it and binds the container itself, so getRoot returns the caller's view. bind looks the five
 * ids up in a fixed order and throws a NullPointerException naming the first one absent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class PlayerChannelInformationsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView playerChannel;

  @NonNull
  public final TextView playerDolby;

  @NonNull
  public final LiveProgressRing playerProgressRing;

  @NonNull
  public final TextView playerSubtitle;

  @NonNull
  public final TextView playerTitle;

  /**
   * Parameters map one-to-one onto same-named fields without any check, so a directly constructed
   * instance holds whatever the caller passes.
   */
  public PlayerChannelInformationsBinding(@NonNull View rootView,
      @NonNull TextView playerChannel, @NonNull TextView playerDolby,
      @NonNull LiveProgressRing playerProgressRing, @NonNull TextView playerSubtitle,
      @NonNull TextView playerTitle) {
    this.rootView = rootView;
    this.playerChannel = playerChannel;
    this.playerDolby = playerDolby;
    this.playerProgressRing = playerProgressRing;
    this.playerSubtitle = playerSubtitle;
    this.playerTitle = playerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The attaching form returns parent, so its result is ignored and parent itself is bound next.
    inflater.inflate(R.layout.player_channel_informations, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerChannelInformationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playerChannel;
      TextView playerChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerChannel == null) {
        break missingId;
      }

      id = R.id.playerDolby;
      TextView playerDolby = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerDolby == null) {
        break missingId;
      }

      id = R.id.playerProgressRing;
      // The ring is third in the check order, so it is reported only when both preceding text
      // views were found.
      LiveProgressRing playerProgressRing =
          (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (playerProgressRing == null) {
        break missingId;
      }

      id = R.id.playerSubtitle;
      TextView playerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerSubtitle == null) {
        break missingId;
      }

      id = R.id.playerTitle;
      TextView playerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      // rootView is passed through without a cast, since the field is a plain View.
      return new PlayerChannelInformationsBinding(rootView, playerChannel, playerDolby,
          playerProgressRing, playerSubtitle, playerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
