/*
 * Wraps the purchase-code layout, a LinearLayout root holding back, forgot and validate buttons, a
 * NumericCodeView and four text views. inflate creates the tree from the layout resource and calls
 * bind. bind resolves the eight children by ID in a fixed order and calls the constructor only if
 * all are present. Otherwise it throws a NullPointerException with the resource name of the first
 * missing ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;

public final class FragmentPlayerPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final NumericCodeView code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final Button codeForgot;

  @NonNull
  public final TextView codeSelect;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button validate;

  /**
   * The constructor parameters are named differently from the short field names: backButton fills
   * back, codeView fills code, errorView fills codeError, and so on. The argument order in bind
   * must follow this signature.
   */
  public FragmentPlayerPurchaseCodeBinding(LinearLayout rootView, Button backButton,
      NumericCodeView codeView, TextView errorView, Button forgotButton, TextView codeSelectView,
      TextView subtitleView, TextView titleView, Button validateButton) {
    // Plain assignments with no null checks, so the @NonNull fields hold only when the caller,
    // normally bind, supplies found views.
    this.rootView = rootView;
    this.back = backButton;
    this.code = codeView;
    this.codeError = errorView;
    this.codeForgot = forgotButton;
    this.codeSelect = codeSelectView;
    this.subtitle = subtitleView;
    this.title = titleView;
    this.validate = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches back, code, code_error, code_forgot, code_select, subtitle, title and validate in
   * that order. If code_error and validate are both absent, the exception reports code_error and
   * the validate lookup never runs.
   */
  public static FragmentPlayerPurchaseCodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The code child is expected to be a NumericCodeView; the lookup is typed to that class, not
      // to a plain View.
      id = R.id.code;
      NumericCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.code_error;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.code_forgot;
      Button forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.code_select;
      TextView codeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (codeSelectView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all eight children are found and
      // throws ClassCastException for any other root type.
      return new FragmentPlayerPurchaseCodeBinding((LinearLayout) rootView, backButton, codeView,
          errorView, forgotButton, codeSelectView, subtitleView, titleView, validateButton);
    }
    // Each lookup assigns id before searching, so at this point id is the ID of the child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPlayerPurchaseCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlayerPurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout parameters without
    // attaching it. The addView below attaches it only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
