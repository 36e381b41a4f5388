/*
 * Gives typed access to the deeplink_test layout: a LinearLayout root with three Buttons,
 * btnCanalLive, btnCanalVod and btnCanalVodAutoplay. bind finds them by ID in that order and
 * throws for the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class DeeplinkTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCanalLive;

  @NonNull
  public final Button btnCanalVod;

  @NonNull
  public final Button btnCanalVodAutoplay;

  public DeeplinkTestBinding(
      LinearLayout rootView,
      Button btnCanalLive,
      Button btnCanalVod,
      Button btnCanalVodAutoplay) {
    this.rootView = rootView;
    this.btnCanalLive = btnCanalLive;
    this.btnCanalVod = btnCanalVod;
    this.btnCanalVodAutoplay = btnCanalVodAutoplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DeeplinkTestBinding bind(View rootView) {
    int id;
    // Each break keeps id at the failed lookup. With the live and VOD buttons present but no
    // autoplay button, the message names btn_canal_vod_autoplay.
    missingId: {
      id = R.id.btn_canal_live;
      Button btnCanalLive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCanalLive == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod;
      Button btnCanalVod = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCanalVod == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod_autoplay;
      Button btnCanalVodAutoplay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCanalVodAutoplay == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three buttons
      // were found.
      return new DeeplinkTestBinding((LinearLayout) rootView, btnCanalLive, btnCanalVod, btnCanalVodAutoplay);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static DeeplinkTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets parent supply layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.deeplink_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DeeplinkTestBinding.bind(root);
  }

  public static DeeplinkTestBinding inflate(LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }
}
