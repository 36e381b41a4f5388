/*
 * Wraps the dvb_spinner_entry layout, whose root is a single TextView, so the binding has no
 * children to look up. getRoot returns that TextView directly. inflate builds it detached and
 * attaches it only on request.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class DvbSpinnerEntryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

    public DvbSpinnerEntryBinding(TextView textView) {
    this.rootView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

    public static DvbSpinnerEntryBinding bind(View view) {
        // The null check is explicit here because no child lookup would fail first. A non-null
        // view that is not a TextView throws ClassCastException at the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new DvbSpinnerEntryBinding((TextView) view);
    }

    public static DvbSpinnerEntryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DvbSpinnerEntryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached so that the TextView itself is returned; addView then attaches it when
        // requested and fails on a null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dvb_spinner_entry, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
