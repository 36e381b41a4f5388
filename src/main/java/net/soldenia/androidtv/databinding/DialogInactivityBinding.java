/*
 * Holds typed references to the views of the dialog_inactivity layout: a counter text, a
 * CircleProgressBar, an instruction text and a title under a ConstraintLayout root. Each inflate
 * overload builds the layout without attaching it, adds it to the parent only when asked, and then
 * passes it to bind. bind looks up every child by ID and either returns a complete binding or
 * throws, so a caller never gets a binding with a null field. Callers place getRoot in their view
 * tree and update the counter, progress and texts through the public fields.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.CircleProgressBar;

public final class DialogInactivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogInactivityCounter;

  @NonNull
  public final CircleProgressBar dialogInactivityCounterProgress;

  @NonNull
  public final TextView dialogInactivityInstruction;

  @NonNull
  public final TextView dialogInactivityTitle;

    public DialogInactivityBinding(ConstraintLayout constraintLayout, TextView textView, CircleProgressBar circleProgressBar, TextView textView2, TextView textView3) {
    this.rootView = constraintLayout;
    this.dialogInactivityCounter = textView;
    this.dialogInactivityCounterProgress = circleProgressBar;
    this.dialogInactivityInstruction = textView2;
    this.dialogInactivityTitle = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * Looks up the children in a fixed order and reassigns id before each lookup, so when one
     * returns null the code after the chain names the first missing view. The cast of view to
     * ConstraintLayout happens only at the return, so a root of another type throws
     * ClassCastException, and only after all four children were found.
     */
    public static DialogInactivityBinding bind(View view) {
        int id = R.id.dialog_inactivity_counter;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.dialog_inactivity_counter_progress;
            CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, id);
            if (circleProgressBar != null) {
                id = R.id.dialog_inactivity_instruction;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.dialog_inactivity_title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        return new DialogInactivityBinding((ConstraintLayout) view, textView, circleProgressBar, textView2, textView3);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's resource ID. If
        // the ID is not a known resource, getResourceName throws Resources.NotFoundException
        // instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogInactivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent. Attaching is done afterwards with addView, which throws if attachToParent is
        // true and viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.dialog_inactivity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogInactivityBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root element's XML layout parameters are not resolved against
        // any parent.
        return inflate(layoutInflater, null, false);
    }
}
