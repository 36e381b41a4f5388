/*
 * Gives typed access to the fragment_record_copy_step layout, whose root is a LinearLayout holding
 * an instructions text, a title text and a validate button. inflate builds the views from the
 * resource and hands the root to bind. bind finds the three children by ID and stores each of
 * them, together with the root, in the public fields. If any child is absent, bind throws a
 * NullPointerException naming that ID's resource, and no binding is returned.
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

/**
 * Only instructions and recordCopyStepValidate are kept as fields. The title is still required at bind time, so
 * its absence makes binding throw.
 */
public final class FragmentRecordCopyStepBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView recordCopyStepTitle;

  @NonNull
  public final Button recordCopyStepValidate;

    public FragmentRecordCopyStepBinding(LinearLayout linearLayout, TextView textView, TextView textView2, Button button) {
    this.rootView = linearLayout;
    this.instructions = textView;
    this.recordCopyStepTitle = textView2;
    this.recordCopyStepValidate = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    public static FragmentRecordCopyStepBinding bind(View view) {
        // Search order is instructions, title, then validate. i is updated before each lookup, so
        // the error message names the first child that was not found.
        int i = R.id.record_copy_step_instructions;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.record_copy_step_instructions);
        if (textView != null) {
            i = R.id.record_copy_step_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.record_copy_step_title);
            if (textView2 != null) {
                i = R.id.record_copy_step_validate;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.record_copy_step_validate);
                if (button != null) {
                    // The root is cast to LinearLayout only after all three children are found. A
                    // root of another type therefore fails with ClassCastException only when every
                    // ID is present.
                    return new FragmentRecordCopyStepBinding((LinearLayout) view, textView, textView2, button);
                }
            }
        }
        // Example: if the instructions text exists but the title does not, i is
        // R.id.record_copy_step_title here and the button is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordCopyStepBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true and the parent is null, addView throws NullPointerException before bind runs.
     */
    public static FragmentRecordCopyStepBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_record_copy_step, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
