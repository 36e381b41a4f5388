/*
 * Wraps the dialog_channel layout, whose root is a single TextView; bind has nothing to look up,
 * so rootView and textView are the same object.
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

public final class DialogChannelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public DialogChannelBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  public static DialogChannelBinding bind(View rootView) {
    // A null root throws NullPointerException naming rootView. A root that is not a TextView
    // throws ClassCastException below.
    Objects.requireNonNull(rootView, "rootView");

    return new DialogChannelBinding((TextView) rootView, (TextView) rootView);
  }

  public static DialogChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogChannelBinding.bind(root);
  }

  public static DialogChannelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
