/*
 * Binds the unsubscription code layout: a LinearLayout root holding a NumericCodeView, error and
 * select text views, and forgot, return and validate buttons. inflate builds the tree from
 * R.layout.fragment_settings_unsubscription_code and passes the root to bind, which looks up six
 * children by id in a fixed order. bind returns a binding only when all six are found. Otherwise
 * it throws a NullPointerException naming the first missing id, so every field of a returned
 * binding refers to a view in that one tree.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;

public final class FragmentSettingsUnsubscriptionCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumericCodeView unsubscribeCode;

  @NonNull
  public final TextView unsubscribeCodeError;

  @NonNull
  public final Button unsubscribeCodeForgot;

  @NonNull
  public final Button unsubscribeCodeReturn;

  @NonNull
  public final TextView unsubscribeCodeSelect;

  @NonNull
  public final Button unsubscribeCodeValidate;

  /**
   * Direct construction skips the lookups; the non-null annotations are not checked here.
   */
  public FragmentSettingsUnsubscriptionCodeBinding(@NonNull LinearLayout rootView,
      @NonNull NumericCodeView unsubscribeCode, @NonNull TextView unsubscribeCodeError,
      @NonNull Button unsubscribeCodeForgot, @NonNull Button unsubscribeCodeReturn,
      @NonNull TextView unsubscribeCodeSelect, @NonNull Button unsubscribeCodeValidate) {
    this.rootView = rootView;
    this.unsubscribeCode = unsubscribeCode;
    this.unsubscribeCodeError = unsubscribeCodeError;
    this.unsubscribeCodeForgot = unsubscribeCodeForgot;
    this.unsubscribeCodeReturn = unsubscribeCodeReturn;
    this.unsubscribeCodeSelect = unsubscribeCodeSelect;
    this.unsubscribeCodeValidate = unsubscribeCodeValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below via addView when requested.
    View root = inflater.inflate(R.layout.fragment_settings_unsubscription_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw, with id still set to the failed lookup.
    missingId: {
      id = R.id.unsubscribe_code;
      // The cast throws ClassCastException if this id names a view that is not a NumericCodeView,
      // a case the missing-view message does not cover.
      NumericCodeView unsubscribeCode = (NumericCodeView) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCode == null) {
        break missingId;
      }

      id = R.id.unsubscribe_code_error;
      TextView unsubscribeCodeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCodeError == null) {
        break missingId;
      }

      id = R.id.unsubscribe_code_forgot;
      Button unsubscribeCodeForgot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCodeForgot == null) {
        break missingId;
      }

      id = R.id.unsubscribe_code_return;
      Button unsubscribeCodeReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCodeReturn == null) {
        break missingId;
      }

      id = R.id.unsubscribe_code_select;
      TextView unsubscribeCodeSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCodeSelect == null) {
        break missingId;
      }

      id = R.id.unsubscribe_code_validate;
      Button unsubscribeCodeValidate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCodeValidate == null) {
        break missingId;
      }

      return new FragmentSettingsUnsubscriptionCodeBinding((LinearLayout) rootView, unsubscribeCode,
          unsubscribeCodeError, unsubscribeCodeForgot, unsubscribeCodeReturn, unsubscribeCodeSelect,
          unsubscribeCodeValidate);
    }
    // Example: if unsubscribe_code_validate is the only absent view, the first five lookups
    // succeed and the message ends with package:id/unsubscribe_code_validate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
