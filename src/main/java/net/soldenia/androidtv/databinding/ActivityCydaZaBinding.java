/*
 * Holds typed references to the views of the parental-code layout
 * (R.layout.activity_parental_code), so callers can reach them without repeated id lookups. Both
 * inflate overloads build the layout and pass its root to bind. bind looks up six required
 * children by id and throws as soon as one is absent. The resulting object cannot be changed: the
 * constructor sets every field once, and getRoot returns the top-level LinearLayout.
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

public final class ActivityCydaZaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumericCodeView parentalCode;

  @NonNull
  public final TextView parentalCodeError;

  @NonNull
  public final Button parentalCodeForgot;

  @NonNull
  public final Button parentalCodeReturn;

  @NonNull
  public final TextView parentalCodeSelect;

  @NonNull
  public final Button parentalCodeValidate;

    /**
     * Stores the root and the six children in the order bind finds them. Three Buttons and two
     * TextViews share types, so swapping two arguments of the same type would compile and silently
     * bind the wrong view.
     */
    public ActivityCydaZaBinding(LinearLayout linearLayout, NumericCodeView numericCodeView, TextView textView, Button button, Button button2, TextView textView2, Button button3) {
    this.rootView = linearLayout;
    this.parentalCode = numericCodeView;
    this.parentalCodeError = textView;
    this.parentalCodeForgot = button;
    this.parentalCodeReturn = button2;
    this.parentalCodeSelect = textView2;
    this.parentalCodeValidate = button3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    /**
     * Looks up the children in a fixed order and stops at the first one that is missing. i always
     * holds the id searched for last, so the exception names the absent view. For example, if the
     * first two lookups succeed and the third returns null, the message names
     * parental_code_forgot.
     */
    public static ActivityCydaZaBinding bind(View view) {
        int i = R.id.parental_code;
        NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(view, i);
        if (numericCodeView != null) {
            i = R.id.parental_code_error;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.parental_code_forgot;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = R.id.parental_code_return;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = R.id.parental_code_select;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = R.id.parental_code_validate;
                            Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                            if (button3 != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found. A layout whose root is another type therefore throws
                                // ClassCastException here rather than the missing-view error.
                                return new ActivityCydaZaBinding((LinearLayout) view, numericCodeView, textView, button, button2, textView2, button3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false, so the returned root has no parent until the caller adds it
     * somewhere.
     */
    public static ActivityCydaZaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCydaZaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup, so viewGroup must not be null
        // in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_parental_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
