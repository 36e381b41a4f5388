package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NumericCodeView;

/**
 * Binding for activity_edit_purchase_code, which has a forgot button in addition to the views of
 * the create screen.
 */
public final class ActivityEditPurchaseCodeBinding implements a_2 {
  public ActivityEditPurchaseCodeBinding(LinearLayout rootView,
      NumericCodeView editPurchaseCode, TextView editPurchaseCodeError,
      Button editPurchaseCodeForgot, TextView editPurchaseCodeInstructions,
      Button editPurchaseCodeReturn, TextView editPurchaseCodeTitle,
      Button editPurchaseCodeValidate) {
  }

  public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven required views are checked in order. If both editPurchaseCodeForgot and
   * editPurchaseCodeTitle are absent, only editPurchaseCodeForgot is reported, because the search
   * stops at the first failure.
   */
  public static ActivityEditPurchaseCodeBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editPurchaseCode;
      NumericCodeView editPurchaseCode = (NumericCodeView) i_2.m(rootView, id);
      if (editPurchaseCode == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeError;
      TextView editPurchaseCodeError = (TextView) i_2.m(rootView, id);
      if (editPurchaseCodeError == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeForgot;
      Button editPurchaseCodeForgot = (Button) i_2.m(rootView, id);
      if (editPurchaseCodeForgot == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeInstructions;
      TextView editPurchaseCodeInstructions = (TextView) i_2.m(rootView, id);
      if (editPurchaseCodeInstructions == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeReturn;
      Button editPurchaseCodeReturn = (Button) i_2.m(rootView, id);
      if (editPurchaseCodeReturn == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeTitle;
      TextView editPurchaseCodeTitle = (TextView) i_2.m(rootView, id);
      if (editPurchaseCodeTitle == null) {
        break missingId;
      }

      id = R.id.editPurchaseCodeValidate;
      Button editPurchaseCodeValidate = (Button) i_2.m(rootView, id);
      if (editPurchaseCodeValidate == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast comes after all lookups, so a wrong root type
      // surfaces only once every view has been found.
      return new ActivityEditPurchaseCodeBinding((LinearLayout) rootView, editPurchaseCode,
          editPurchaseCodeError, editPurchaseCodeForgot, editPurchaseCodeInstructions,
          editPurchaseCodeReturn, editPurchaseCodeTitle, editPurchaseCodeValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
