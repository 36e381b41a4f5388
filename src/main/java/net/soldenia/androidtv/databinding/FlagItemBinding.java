/*
 * Wraps the flag_item layout, whose root is a single TextView, so the binding holds just that view
 * and needs no child lookups.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class FlagItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

    public FlagItemBinding(TextView textView) {
    this.rootView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

    public static FlagItemBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // The cast requires the bound view to be a TextView; any other view throws
        // ClassCastException, and null is rejected just above with the message rootView.
        return new FlagItemBinding((TextView) view);
    }

    public static FlagItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null viewGroup fails at addView.
     */
    public static FlagItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, with viewGroup only supplying layout params; attaching happens
        // below, so the view is added at most once.
        View inflate = layoutInflater.inflate(R.layout.flag_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
