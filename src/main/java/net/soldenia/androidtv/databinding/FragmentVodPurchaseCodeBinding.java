/*
 * Collects the eleven child views of R.layout.fragment_vod_purchase_code, a LinearLayout, into
 * final typed fields. They are six text views, a NumericCodeView for code entry and four
 * TextButtons. inflate always hands the new root to bind, which looks the children up in a fixed
 * order. It builds the binding only if every child is present. Several field names differ from
 * their constructor parameters, so each field is fixed by argument position in the constructor.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;
import net.soldenia.androidtv.ui.views.TextButton;

public final class FragmentVodPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView vodDetailsSummaryProvider;

  @NonNull
  public final NumericCodeView purchaseCodeView;

  /**
   * Found under R.id.vod_purchase_code_CGV, the only id in this layout with upper-case letters.
   */
  @NonNull
  public final TextButton cgvButton;

  /**
   * Receives the errorText argument, found under R.id.vod_purchase_code_error.
   */
  @NonNull
  public final TextView vodPurchaseCodeError;

  @NonNull
  public final TextButton forgotButton;

  @NonNull
  public final TextView vodPurchaseCodeInstructions;

  @NonNull
  public final TextButton returnButton;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView vodPurchaseCodeSubtitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextButton vodPurchaseCodeValidate;

  /**
   * With six TextView and four TextButton parameters, most swapped arguments still compile. Each
   * argument is stored by position; for example, subtitleText goes into vodPurchaseCodeSubtitle
   * and validateButton into vodPurchaseCodeValidate.
   */
  public FragmentVodPurchaseCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailsSummaryProvider, @NonNull NumericCodeView purchaseCodeView,
      @NonNull TextButton cgvButton, @NonNull TextView errorText, @NonNull TextButton forgotButton,
      @NonNull TextView instructionsText, @NonNull TextButton returnButton,
      @NonNull TextView selectText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextButton validateButton) {
    this.rootView = rootView;
    this.vodDetailsSummaryProvider = detailsSummaryProvider;
    this.purchaseCodeView = purchaseCodeView;
    this.cgvButton = cgvButton;
    this.vodPurchaseCodeError = errorText;
    this.forgotButton = forgotButton;
    this.vodPurchaseCodeInstructions = instructionsText;
    this.returnButton = returnButton;
    this.selectText = selectText;
    this.vodPurchaseCodeSubtitle = subtitleText;
    this.titleText = titleText;
    this.vodPurchaseCodeValidate = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the inflater only uses parent to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseCodeBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // id is reassigned before each of the eleven lookups, so a break leaves it on the view that
    // was absent.
    missingId: {
      id = R.id.vod_details_summary_provider;
      TextView detailsSummaryProvider = ViewBindings.findChildViewById(rootView, id);
      if (detailsSummaryProvider == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code;
      // The generic lookup returns whatever view has this id. A view of another class fails with
      // ClassCastException at this assignment, not with the missing-view error; the same holds for
      // every lookup here.
      NumericCodeView purchaseCodeView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCodeView == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_CGV;
      TextButton cgvButton = ViewBindings.findChildViewById(rootView, id);
      if (cgvButton == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_forgot;
      TextButton forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_instructions;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_return;
      TextButton returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_select;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vod_purchase_code_validate;
      TextButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the LinearLayout cast of the root is the
      // last check.
      return new FragmentVodPurchaseCodeBinding((LinearLayout) rootView, detailsSummaryProvider,
          purchaseCodeView, cgvButton, errorText, forgotButton, instructionsText, returnButton,
          selectText, subtitleText, titleText, validateButton);
    }
    // For example, with the forgot button missing, five lookups pass, id holds
    // R.id.vod_purchase_code_forgot, and that full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
