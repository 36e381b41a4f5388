package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Holds the views of the partner VOD activity layout. The root must be a ConstraintLayout, or the
 * cast on return throws ClassCastException.
 */
public final class ActivityElmeVikBinding implements a_2 {

  public ActivityElmeVikBinding(
      ConstraintLayout rootView,
      ImageView toolbarPartnerLogo,
      Button elmeVikBackButton,
      FrameLayout elmeVikContainer,
      View elmeVikTopBarBackground) {}

  /**
   * Checks the four required children in a fixed order and stops at the first one that comes back
   * null.
   */
  public static ActivityElmeVikBinding bind(View rootView) {
    int id;
    // A break leaves this block with id still set to the failed lookup, so the exception below
    // names that exact resource.
    missingId: {
      id = R.id.toolbar_partner_logo;
      ImageView toolbarPartnerLogo = (ImageView) i_2.m(rootView, id);
      if (toolbarPartnerLogo == null) {
        break missingId;
      }

      id = R.id.vod_partner_back_button;
      Button elmeVikBackButton = (Button) i_2.m(rootView, id);
      if (elmeVikBackButton == null) {
        break missingId;
      }

      id = R.id.vod_partner_container;
      FrameLayout elmeVikContainer = (FrameLayout) i_2.m(rootView, id);
      if (elmeVikContainer == null) {
        break missingId;
      }

      id = R.id.vod_partner_top_bar_background;
      View elmeVikTopBarBackground = i_2.m(rootView, id);
      if (elmeVikTopBarBackground == null) {
        break missingId;
      }

      return new ActivityElmeVikBinding((ConstraintLayout) rootView, toolbarPartnerLogo, elmeVikBackButton,
          elmeVikContainer, elmeVikTopBarBackground);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflates detached so the layout's own root is returned, while parent still supplies layout
   * params. A null parent with attachToParent true throws at addView.
   */
  public static ActivityElmeVikBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityElmeVikBinding.bind(root);
  }

  public static ActivityElmeVikBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
