/*
 * Binds the player_epg layout into a caller's container: seven PlayerChannelItem children, item1
 * to item7, plus twelve views for a focused channel. Those twelve include arrows, backgrounds, a
 * live progress ring, a lock corner, texts, a preview image and a HorizontalGridView. inflate
 * attaches the layout to the required parent and binds that parent. bind runs nineteen lookups in
 * order and, at the first id with no view, throws a NullPointerException carrying that id's
 * resource name.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;
import net.soldenia.androidtv.ui.views.PlayerChannelItem;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class PlayerEpgBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PlayerChannelItem item1;

  @NonNull
  public final PlayerChannelItem item2;

  @NonNull
  public final PlayerChannelItem item3;

  @NonNull
  public final PlayerChannelItem item4;

  @NonNull
  public final PlayerChannelItem item5;

  @NonNull
  public final PlayerChannelItem item6;

  @NonNull
  public final PlayerChannelItem item7;

  @NonNull
  public final ImageView playerEpgChannelArrowLeft;

  @NonNull
  public final ImageView playerEpgChannelArrowRight;

  @NonNull
  public final View playerEpgChannelFocusedBackground;

  @NonNull
  public final LiveProgressRing playerEpgChannelFocusedLiveProgress;

  /**
   * Filled from the channelFocusedLock argument and looked up under R.id.player_epg_channel_lock,
   * so its name lacks the Focused part the parameter has.
   */
  @NonNull
  public final LockCorner playerEpgChannelLock;

  @NonNull
  public final TextView playerEpgChannelNameFocused;

  @NonNull
  public final TextView playerEpgChannelNumFocused;

  @NonNull
  public final ImageView playerEpgChannelPreviewFocused;

  @NonNull
  public final TextView playerEpgChannelSubFocus;

  /**
   * A leanback HorizontalGridView shows items from an adapter, and nothing in this class sets one.
   */
  @NonNull
  public final HorizontalGridView playerEpgChannelSubFocusNext;

  @NonNull
  public final TextView playerEpgChannelTitleFocused;

  @NonNull
  public final View playerEpgLogoBackground;

  /**
   * Arguments after item7 arrive in alphabetical order of their layout ids, matching the lookup
   * order in bind. Swapping two arguments of the same type, such as the two arrows or the two
   * plain View backgrounds, would compile but bind the wrong views.
   */
  public PlayerEpgBinding(@NonNull View rootView, @NonNull PlayerChannelItem item1,
      @NonNull PlayerChannelItem item2, @NonNull PlayerChannelItem item3,
      @NonNull PlayerChannelItem item4, @NonNull PlayerChannelItem item5,
      @NonNull PlayerChannelItem item6, @NonNull PlayerChannelItem item7,
      @NonNull ImageView channelArrowLeft, @NonNull ImageView channelArrowRight,
      @NonNull View channelFocusedBackground,
      @NonNull LiveProgressRing channelFocusedLiveProgress,
      @NonNull LockCorner channelFocusedLock, @NonNull TextView channelNameFocused,
      @NonNull TextView channelNumFocused, @NonNull ImageView channelPreviewFocused,
      @NonNull TextView channelSubFocus, @NonNull HorizontalGridView channelSubFocusNext,
      @NonNull TextView channelTitleFocused, @NonNull View logoBackground) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    // From here on, each field takes the parameter with the same name minus the playerEpg prefix,
    // except playerEpgChannelLock, which receives channelFocusedLock.
    this.playerEpgChannelArrowLeft = channelArrowLeft;
    this.playerEpgChannelArrowRight = channelArrowRight;
    this.playerEpgChannelFocusedBackground = channelFocusedBackground;
    this.playerEpgChannelFocusedLiveProgress = channelFocusedLiveProgress;
    this.playerEpgChannelLock = channelFocusedLock;
    this.playerEpgChannelNameFocused = channelNameFocused;
    this.playerEpgChannelNumFocused = channelNumFocused;
    this.playerEpgChannelPreviewFocused = channelPreviewFocused;
    this.playerEpgChannelSubFocus = channelSubFocus;
    this.playerEpgChannelSubFocusNext = channelSubFocusNext;
    this.playerEpgChannelTitleFocused = channelTitleFocused;
    this.playerEpgLogoBackground = logoBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The inflated views become children of parent, and bind searches parent's children in order.
    // Views that parent held before therefore take precedence when ids repeat.
    inflater.inflate(R.layout.player_epg, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerEpgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so when a check breaks out, the code below knows which view was
    // missing. With item5 absent, four item lookups succeed and the message names item5.
    missingId: {
      id = R.id.item1;
      // A view carrying this id but of another class makes the cast throw ClassCastException,
      // which bypasses the missing-id message.
      PlayerChannelItem item1 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      PlayerChannelItem item2 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      PlayerChannelItem item3 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      PlayerChannelItem item4 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      PlayerChannelItem item5 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      PlayerChannelItem item6 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      PlayerChannelItem item7 = (PlayerChannelItem) ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_arrow_left;
      ImageView channelArrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelArrowLeft == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_arrow_right;
      ImageView channelArrowRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelArrowRight == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_focused_background;
      // No cast is needed because the field is a plain View, so any view type under this id is
      // accepted.
      View channelFocusedBackground = ViewBindings.findChildViewById(rootView, id);
      if (channelFocusedBackground == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_focused_live_progress;
      LiveProgressRing channelFocusedLiveProgress =
          (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (channelFocusedLiveProgress == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_lock;
      LockCorner channelFocusedLock = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (channelFocusedLock == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_name_focused;
      TextView channelNameFocused = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNameFocused == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_num_focused;
      TextView channelNumFocused = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNumFocused == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_preview_focused;
      ImageView channelPreviewFocused = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelPreviewFocused == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_sub_focus;
      TextView channelSubFocus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelSubFocus == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_sub_focus_next;
      HorizontalGridView channelSubFocusNext =
          (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (channelSubFocusNext == null) {
        break missingId;
      }

      id = R.id.player_epg_channel_title_focused;
      TextView channelTitleFocused = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelTitleFocused == null) {
        break missingId;
      }

      id = R.id.player_epg_logo_background;
      // This is the last lookup: reaching the constructor call below means all nineteen required
      // views exist.
      View logoBackground = ViewBindings.findChildViewById(rootView, id);
      if (logoBackground == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, and rootView is passed as is because the
      // field is typed View.
      return new PlayerEpgBinding(rootView, item1, item2, item3, item4, item5, item6, item7,
          channelArrowLeft, channelArrowRight, channelFocusedBackground,
          channelFocusedLiveProgress, channelFocusedLock, channelNameFocused, channelNumFocused,
          channelPreviewFocused, channelSubFocus, channelSubFocusNext, channelTitleFocused,
          logoBackground);
    }
    // Only reached through a break; getResourceName converts the stored integer id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
