package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Three buttons under a LinearLayout root.
 */
public final class DeeplinkTestBinding implements a_2 {

  public DeeplinkTestBinding(
      LinearLayout rootView,
      Button btnCanalLive,
      Button btnCanalVod,
      Button btnCanalVodAutoplay) {}

  /**
   * Buttons are checked live, VOD, then VOD autoplay. The first one that comes back null ends the
   * block, and its id goes into the exception.
   */
  public static DeeplinkTestBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_canal_live;
      Button btnCanalLive = (Button) i_2.m(rootView, id);
      if (btnCanalLive == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod;
      Button btnCanalVod = (Button) i_2.m(rootView, id);
      if (btnCanalVod == null) {
        break missingId;
      }

      id = R.id.btn_canal_vod_autoplay;
      Button btnCanalVodAutoplay = (Button) i_2.m(rootView, id);
      if (btnCanalVodAutoplay == null) {
        break missingId;
      }

      return new DeeplinkTestBinding((LinearLayout) rootView, btnCanalLive, btnCanalVod, btnCanalVodAutoplay);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Passing false keeps the returned view the layout root. A null parent with attachToParent true
   * throws at addView.
   */
  public static DeeplinkTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deeplink_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DeeplinkTestBinding.bind(root);
  }

  public static DeeplinkTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
