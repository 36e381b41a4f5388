/*
 * Gives typed access to the fragment_record_limit layout: three buttons (back, cancel, go to
 * records), an instructions text, an NpvrProgressBar and a title text under a ConstraintLayout
 * root. inflate builds the tree from the resource and hands its root to bind. bind finds the six
 * children by ID in sequence and builds the binding. If any child is missing, bind throws a
 * NullPointerException naming that child's resource, so a binding from bind has all six fields set
 * to found views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.NpvrProgressBar;

public final class FragmentRecordLimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button recordLimitBackButton;

  @NonNull
  public final Button recordLimitCancel;

  @NonNull
  public final Button recordLimitGoToRecords;

  @NonNull
  public final TextView recordLimitInstructions;

  @NonNull
  public final NpvrProgressBar recordLimitProgressBar;

  @NonNull
  public final TextView recordLimitTitle;

    /**
     * Same-typed arguments are mapped by position only: button, button2 and button3 are back,
     * cancel and go-to-records, and textView and textView2 are instructions and title. A swapped
     * call compiles but points fields at the wrong views.
     */
    public FragmentRecordLimitBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, TextView textView, NpvrProgressBar npvrProgressBar, TextView textView2) {
    this.rootView = constraintLayout;
    this.recordLimitBackButton = button;
    this.recordLimitCancel = button2;
    this.recordLimitGoToRecords = button3;
    this.recordLimitInstructions = textView;
    this.recordLimitProgressBar = npvrProgressBar;
    this.recordLimitTitle = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentRecordLimitBinding bind(View view) {
        // Lookups run back button, cancel, go-to-records, instructions, progress bar, then title.
        // Each lookup first sets i, so a failure always reports the ID just searched.
        int i = R.id.record_limit_back_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.record_limit_back_button);
        if (button != null) {
            i = R.id.record_limit_cancel;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.record_limit_cancel);
            if (button2 != null) {
                i = R.id.record_limit_go_to_records;
                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.record_limit_go_to_records);
                if (button3 != null) {
                    i = R.id.record_limit_instructions;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.record_limit_instructions);
                    if (textView != null) {
                        i = R.id.record_limit_progress_bar;
                        // Unlike the other children, the progress bar is cast to a custom type. A
                        // view with this ID of another type throws ClassCastException.
                        NpvrProgressBar npvrProgressBar = (NpvrProgressBar) ViewBindings.findChildViewById(view, R.id.record_limit_progress_bar);
                        if (npvrProgressBar != null) {
                            i = R.id.record_limit_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.record_limit_title);
                            if (textView2 != null) {
                                return new FragmentRecordLimitBinding((ConstraintLayout) view, button, button2, button3, textView, npvrProgressBar, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Example: if all buttons exist but the instructions text is missing, i is
        // R.id.record_limit_instructions and the progress bar and title are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordLimitBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRecordLimitBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root for bind rather than the
        // parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_record_limit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
