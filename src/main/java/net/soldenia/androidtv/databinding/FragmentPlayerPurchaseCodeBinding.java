package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewutils.ViewBindings;

import binding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;

/**
 * Code entry screen for purchases: a NumericCodeView, back, forgot and validate buttons, and four
 * text views.
 */
public final class FragmentPlayerPurchaseCodeBinding implements ViewBinding {
  public final Button backButton;

  public final NumericCodeView codeView;

  public final TextView errorView;

  public final Button forgotButton;

  public final TextView codeSelectView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final Button validateButton;

  public FragmentPlayerPurchaseCodeBinding(LinearLayout rootView, Button backButton,
      NumericCodeView codeView, TextView errorView, Button forgotButton, TextView codeSelectView,
      TextView subtitleView, TextView titleView, Button validateButton) {
    this.backButton = backButton;
    this.codeView = codeView;
    this.errorView = errorView;
    this.forgotButton = forgotButton;
    this.codeSelectView = codeSelectView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.validateButton = validateButton;
  }

  public static FragmentPlayerPurchaseCodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // codeView must be a NumericCodeView, so the layout tag has to name that class.
      id = R.ViewIds.code;
      NumericCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.ViewIds.code_error;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.ViewIds.code_forgot;
      Button forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      // code_select is bound as a TextView, not a Button, although it sits among the button
      // lookups.
      id = R.ViewIds.code_select;
      TextView codeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (codeSelectView == null) {
        break missingId;
      }

      id = R.ViewIds.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.ViewIds.validate;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here. A different root type throws before the binding
      // exists.
      return new FragmentPlayerPurchaseCodeBinding((LinearLayout) rootView, backButton, codeView,
          errorView, forgotButton, codeSelectView, subtitleView, titleView, validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPlayerPurchaseCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlayerPurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_player_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
