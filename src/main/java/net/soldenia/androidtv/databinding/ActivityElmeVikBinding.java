/*
 * Gives typed access to the views of the activity_vod_partner layout: a ConstraintLayout root
 * holding a partner logo ImageView, a back Button, a FrameLayout container and a top-bar View. The
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by ID and
 * either returns a filled binding or throws, naming the first ID it could not find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityElmeVikBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolbarPartnerLogo;

  @NonNull
  public final Button vodPartnerBackButton;

  @NonNull
  public final FrameLayout vodPartnerContainer;

  @NonNull
  public final View vodPartnerTopBarBackground;

  /**
   * The elmeVik* parameters are stored in the vodPartner* fields at the same position.
   */
  public ActivityElmeVikBinding(
      ConstraintLayout rootView,
      ImageView toolbarPartnerLogo,
      Button elmeVikBackButton,
      FrameLayout elmeVikContainer,
      View elmeVikTopBarBackground) {
    this.rootView = rootView;
    this.toolbarPartnerLogo = toolbarPartnerLogo;
    this.vodPartnerBackButton = elmeVikBackButton;
    this.vodPartnerContainer = elmeVikContainer;
    this.vodPartnerTopBarBackground = elmeVikTopBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityElmeVikBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's ID, so the throw
    // below names it. For example, with the logo found but no back button, the message ends in
    // id/vod_partner_back_button.
    missingId: {
      id = R.id.toolbar_partner_logo;
      ImageView toolbarPartnerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarPartnerLogo == null) {
        break missingId;
      }

      id = R.id.vod_partner_back_button;
      Button elmeVikBackButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (elmeVikBackButton == null) {
        break missingId;
      }

      id = R.id.vod_partner_container;
      FrameLayout elmeVikContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (elmeVikContainer == null) {
        break missingId;
      }

      id = R.id.vod_partner_top_bar_background;
      View elmeVikTopBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (elmeVikTopBarBackground == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException here, after all
      // four lookups have passed.
      return new ActivityElmeVikBinding((ConstraintLayout) rootView, toolbarPartnerLogo, elmeVikBackButton,
          elmeVikContainer, elmeVikTopBarBackground);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ActivityElmeVikBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still lets parent supply layout params. attachToParent true with a null
    // parent fails at addView.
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
