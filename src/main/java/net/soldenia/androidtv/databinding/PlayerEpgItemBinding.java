/*
 * Holds typed references to the eight views of the player EPG item layout (three TextViews, one
 * ImageView and four plain Views) and the view they were found under. bind looks each one up by id
 * in a fixed order and either returns a binding with every field filled or throws naming the first
 * id it could not find. inflate adds the layout's views directly into a caller-supplied parent and
 * then binds against that parent. All fields are final and set once in the constructor, so a
 * binding keeps the same views for its whole life.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class PlayerEpgItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView playerEpgChannel;

  @NonNull
  public final View playerEpgChannelBackground;

  @NonNull
  public final View playerEpgChannelDivider;

  @NonNull
  public final TextView playerEpgChannelNum;

  @NonNull
  public final TextView playerEpgChannelSub;

  @NonNull
  public final ImageView playerEpgLogo;

  @NonNull
  public final View playerEpgLogoBackground;

  @NonNull
  public final View playerEpgLogoDivider;

  public PlayerEpgItemBinding(@NonNull View rootView, @NonNull TextView channel,
      @NonNull View channelBackground, @NonNull View channelDivider, @NonNull TextView channelNum,
      @NonNull TextView channelSub, @NonNull ImageView logo, @NonNull View logoBackground,
      @NonNull View logoDivider) {
    this.rootView = rootView;
    this.playerEpgChannel = channel;
    this.playerEpgChannelBackground = channelBackground;
    this.playerEpgChannelDivider = channelDivider;
    this.playerEpgChannelNum = channelNum;
    this.playerEpgChannelSub = channelSub;
    this.playerEpgLogo = logo;
    this.playerEpgLogoBackground = logoBackground;
    this.playerEpgLogoDivider = logoDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpgItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below, skipping
    // the return, and id still holds the resource id of that failed lookup.
    missingId: {
      id = R.id.player_epg_channel;
      // The cast requires the match to be a TextView; a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      TextView channel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_background;
      View channelBackground = ViewBindings.findChildViewById(rootView, id);
      if (channelBackground == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_divider;
      View channelDivider = ViewBindings.findChildViewById(rootView, id);
      if (channelDivider == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_num;
      TextView channelNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNum == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_sub;
      TextView channelSub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelSub == null) {
        break missingId;
      }

      id = R.id.player_epg_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.player_epg_logo_background;
      View logoBackground = ViewBindings.findChildViewById(rootView, id);
      if (logoBackground == null) {
        break missingId;
      }

      id = R.id.player_epg_logo_divider;
      View logoDivider = ViewBindings.findChildViewById(rootView, id);
      if (logoDivider == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new PlayerEpgItemBinding(rootView, channel, channelBackground, channelDivider,
          channelNum, channelSub, logo, logoBackground, logoDivider);
    }
    // Resources.getResourceName gives the package:type/entry form, so a missing logo is reported
    // by its player_epg_logo entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent; a null parent fails here with the message parent
    // before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the layout's views into parent, so
    // the returned view is not needed; a second call on the same parent adds the views again.
    inflater.inflate(R.layout.player_epg_item, parent);
    // Binding parent makes it the rootView, so getRoot returns the caller's container.
    return bind(parent);
  }
}
