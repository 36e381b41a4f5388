/*
 * Binds the views of the activity_create_purchase_code layout: one NumericCodeView, three text
 * views and two buttons under a LinearLayout root. inflate creates the layout without letting the
 * inflater attach it, optionally adds it to the parent, then calls bind. bind resolves the six
 * views one by one in declaration order, and the first absent id stops the process with a
 * NullPointerException naming it. A returned holder therefore always has every field set.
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

public final class ActivityCreatePurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A project view type; bind casts the found view to it, so the layout must declare this exact
   * class or a subclass.
   */
  @NonNull
  public final NumericCodeView createPurchaseCode;

  @NonNull
  public final TextView createPurchaseCodeError;

  @NonNull
  public final TextView createPurchaseCodeInstructions;

  @NonNull
  public final Button createPurchaseCodeReturn;

  @NonNull
  public final TextView createPurchaseCodeTitle;

  @NonNull
  public final Button createPurchaseCodeValidate;

  /**
   * Does no checks of its own; bind is the path that guarantees every view was found.
   */
  public ActivityCreatePurchaseCodeBinding(LinearLayout rootView,
      NumericCodeView createPurchaseCode, TextView createPurchaseCodeError,
      TextView createPurchaseCodeInstructions, Button createPurchaseCodeReturn,
      TextView createPurchaseCodeTitle, Button createPurchaseCodeValidate) {
    this.rootView = rootView;
    this.createPurchaseCode = createPurchaseCode;
    this.createPurchaseCodeError = createPurchaseCodeError;
    this.createPurchaseCodeInstructions = createPurchaseCodeInstructions;
    this.createPurchaseCodeReturn = createPurchaseCodeReturn;
    this.createPurchaseCodeTitle = createPurchaseCodeTitle;
    this.createPurchaseCodeValidate = createPurchaseCodeValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment.
   */
  public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; the optional
    // attach happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_create_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts each found view to its field type, so a view whose layout type differs fails here with
   * ClassCastException rather than later.
   */
  public static ActivityCreatePurchaseCodeBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check below breaks out of this block on null, so only a full set of six views reaches
    // the return statement.
    missingId: {
      id = R.id.create_purchase_code;
      // create_purchase_code is looked up first, so if several ids are missing, this one is the
      // one reported.
      NumericCodeView createPurchaseCode = (NumericCodeView) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCode == null) {
        break missingId;
      }

      id = R.id.create_purchase_code_error;
      TextView createPurchaseCodeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCodeError == null) {
        break missingId;
      }

      id = R.id.create_purchase_code_instructions;
      TextView createPurchaseCodeInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCodeInstructions == null) {
        break missingId;
      }

      id = R.id.create_purchase_code_return;
      Button createPurchaseCodeReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCodeReturn == null) {
        break missingId;
      }

      id = R.id.create_purchase_code_title;
      TextView createPurchaseCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCodeTitle == null) {
        break missingId;
      }

      id = R.id.create_purchase_code_validate;
      Button createPurchaseCodeValidate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createPurchaseCodeValidate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; it is cast only after every child lookup has succeeded.
      return new ActivityCreatePurchaseCodeBinding((LinearLayout) rootView, createPurchaseCode,
          createPurchaseCodeError, createPurchaseCodeInstructions, createPurchaseCodeReturn,
          createPurchaseCodeTitle, createPurchaseCodeValidate);
    }
    // For example, if only create_purchase_code_validate is absent, the five earlier lookups pass,
    // id ends as that id, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
