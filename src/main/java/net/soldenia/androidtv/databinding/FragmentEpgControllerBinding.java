/*
 * Binds the fragment_epg_controller layout: a LinearLayout root with five buttons and a text view.
 * bind resolves all six by ID in a fixed order, menuCancel first and menuWatch last, and only a
 * complete set yields a binding; otherwise the NullPointerException names the first ID not found.
 * The root is cast inside the final return, so a wrong root type surfaces only after every child
 * is found.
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

public final class FragmentEpgControllerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button menuCancel;

  @NonNull
  public final Button menuLinked;

  @NonNull
  public final Button menuMoreInfo;

  @NonNull
  public final TextView menuProgramName;

  @NonNull
  public final Button menuRecord;

  @NonNull
  public final Button menuWatch;

    /**
     * Parameters follow the ID order bind uses, with the text view fourth between the buttons;
     * because the five Button parameters share one type, passing them out of order still compiles.
     */
    public FragmentEpgControllerBinding(LinearLayout linearLayout, Button button, Button button2, Button button3, TextView textView, Button button4, Button button5) {
    this.rootView = linearLayout;
    this.menuCancel = button;
    this.menuLinked = button2;
    this.menuMoreInfo = button3;
    this.menuProgramName = textView;
    this.menuRecord = button4;
    this.menuWatch = button5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    /**
     * Trace: if menuCancel, menuLinked and menuMoreInfo are found but menuProgramName is not, i
     * was set to menuProgramName before that lookup, so the message names it and the two later
     * buttons are never searched.
     */
    public static FragmentEpgControllerBinding bind(View view) {
        int i = R.id.menuCancel;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.menuCancel);
        if (button != null) {
            i = R.id.menuLinked;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.menuLinked);
            if (button2 != null) {
                i = R.id.menuMoreInfo;
                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.menuMoreInfo);
                if (button3 != null) {
                    i = R.id.menuProgramName;
                    // Cast to TextView; if the view under this ID is a Button the cast still
                    // succeeds, since Button extends TextView.
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.menuProgramName);
                    if (textView != null) {
                        i = R.id.menuRecord;
                        Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.menuRecord);
                        if (button4 != null) {
                            i = R.id.menuWatch;
                            Button button5 = (Button) ViewBindings.findChildViewById(view, R.id.menuWatch);
                            if (button5 != null) {
                                return new FragmentEpgControllerBinding((LinearLayout) view, button, button2, button3, textView, button4, button5);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup in the chain returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentEpgControllerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing attachToParent as true with a null viewGroup fails at addView.
     */
    public static FragmentEpgControllerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_epg_controller, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
