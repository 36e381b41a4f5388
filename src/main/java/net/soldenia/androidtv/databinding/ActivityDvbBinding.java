/*
 * Gives typed access to the activity_dvb layout: a platform TvView for showing TV input content,
 * three spinners, two buttons, a button container and an inner RelativeLayout under a
 * RelativeLayout root. The inflate methods build the layout and pass the root to bind. bind
 * resolves the eight children in a fixed order, stops at the first missing id and reports it by
 * name. Every field is final and assigned once.
 */
package net.soldenia.androidtv.databinding;

import android.media.tv.TvView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityDvbBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Spinner audioSelector;

  @NonNull
  public final LinearLayout buttonContainuer;

  @NonNull
  public final Spinner channelSelector;

  @NonNull
  public final Button mainBtn;

  /**
   * Unlike rootView, this is a child found by id, so it is a different RelativeLayout from the
   * root.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final Button scanBtn;

  @NonNull
  public final Spinner subtitleSelector;

  @NonNull
  public final TvView tvView;

  /**
   * Fields are stored as passed; bind is what ensures they are present and correctly typed.
   */
  public ActivityDvbBinding(RelativeLayout rootView, Spinner audioSelector,
      LinearLayout buttonContainuer, Spinner channelSelector, Button mainBtn,
      RelativeLayout mainContainer, Button scanBtn, Spinner subtitleSelector, TvView tvView) {
    this.rootView = rootView;
    this.audioSelector = audioSelector;
    this.buttonContainuer = buttonContainuer;
    this.channelSelector = channelSelector;
    this.mainBtn = mainBtn;
    this.mainContainer = mainContainer;
    this.scanBtn = scanBtn;
    this.subtitleSelector = subtitleSelector;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDvbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true.
   */
  public static ActivityDvbBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's root rather than parent, which
    // bind relies on.
    View root = inflater.inflate(R.layout.activity_dvb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a RelativeLayout or if a found view's type
   * differs from its field, for example a non-Spinner under audio_selector.
   */
  public static ActivityDvbBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The eight lookups share this block; the first null breaks out with id still naming the
    // failed lookup.
    missingId: {
      id = R.id.audio_selector;
      Spinner audioSelector = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (audioSelector == null) {
        break missingId;
      }

      // The id spelling button_containuer must match the layout exactly, or this lookup returns
      // null and bind throws.
      id = R.id.button_containuer;
      LinearLayout buttonContainuer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainuer == null) {
        break missingId;
      }

      id = R.id.channel_selector;
      Spinner channelSelector = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (channelSelector == null) {
        break missingId;
      }

      id = R.id.main_btn;
      Button mainBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      Button scanBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.subtitle_selector;
      Spinner subtitleSelector = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (subtitleSelector == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TvView tvView = (TvView) ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The root is cast only after all eight children are resolved.
      return new ActivityDvbBinding((RelativeLayout) rootView, audioSelector, buttonContainuer,
          channelSelector, mainBtn, mainContainer, scanBtn, subtitleSelector, tvView);
    }
    // For example, if scan_btn is absent while the five earlier ids resolve, id holds
    // R.id.scan_btn and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
