/*
 * Binds the views of the activity_edit_purchase_code layout: a NumericCodeView, three text views
 * and three buttons (forgot, return, validate) under a LinearLayout root. Callers inflate through
 * inflate, which defers to bind, or call bind on a root they already have. bind resolves the seven
 * children in declaration order and throws on the first absent one. This means no holder is ever
 * returned with a missing view.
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

public final class ActivityEditPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumericCodeView editPurchaseCode;

  @NonNull
  public final TextView editPurchaseCodeError;

  @NonNull
  public final Button editPurchaseCodeForgot;

  @NonNull
  public final TextView editPurchaseCodeInstructions;

  @NonNull
  public final Button editPurchaseCodeReturn;

  @NonNull
  public final TextView editPurchaseCodeTitle;

  @NonNull
  public final Button editPurchaseCodeValidate;

  /**
   * Only bind checks the views; calling this directly can store nulls.
   */
  public ActivityEditPurchaseCodeBinding(LinearLayout rootView,
      NumericCodeView editPurchaseCode, TextView editPurchaseCodeError,
      Button editPurchaseCodeForgot, TextView editPurchaseCodeInstructions,
      Button editPurchaseCodeReturn, TextView editPurchaseCodeTitle,
      Button editPurchaseCodeValidate) {
    this.rootView = rootView;
    this.editPurchaseCode = editPurchaseCode;
    this.editPurchaseCodeError = editPurchaseCodeError;
    this.editPurchaseCodeForgot = editPurchaseCodeForgot;
    this.editPurchaseCodeInstructions = editPurchaseCodeInstructions;
    this.editPurchaseCodeReturn = editPurchaseCodeReturn;
    this.editPurchaseCodeTitle = editPurchaseCodeTitle;
    this.editPurchaseCodeValidate = editPurchaseCodeValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment.
   */
  public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because parent.addView is called.
   */
  public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root; parent, when given, only
    // provides layout params here.
    View root = inflater.inflate(R.layout.activity_edit_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A found view whose real type differs from its field, such as a non-NumericCodeView under
   * editPurchaseCode, raises ClassCastException at its cast.
   */
  public static ActivityEditPurchaseCodeBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the error path, so reaching the return means all seven views
    // exist.
    missingId: {
      id = R.id.editPurchaseCode;
      NumericCodeView editPurchaseCode = (NumericCodeView) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCode == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeError;
      TextView editPurchaseCodeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeError == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeForgot;
      Button editPurchaseCodeForgot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeForgot == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeInstructions;
      TextView editPurchaseCodeInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeInstructions == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeReturn;
      Button editPurchaseCodeReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeReturn == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeTitle;
      TextView editPurchaseCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeTitle == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeValidate;
      Button editPurchaseCodeValidate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editPurchaseCodeValidate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; it is cast last, after the child checks.
      return new ActivityEditPurchaseCodeBinding((LinearLayout) rootView, editPurchaseCode,
          editPurchaseCodeError, editPurchaseCodeForgot, editPurchaseCodeInstructions,
          editPurchaseCodeReturn, editPurchaseCodeTitle, editPurchaseCodeValidate);
    }
    // For example, if editPurchaseCodeForgot is missing, the first two lookups succeed, id stops
    // at that id, and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
