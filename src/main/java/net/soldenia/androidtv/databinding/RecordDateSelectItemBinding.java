/*
 * Wraps a layout made of a single TextView, exposing it both as the root and as textView. bind
 * rejects null and casts, and inflate creates the view, optionally adds it to a parent, and binds
 * it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class RecordDateSelectItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * This is the same object as rootView, because bind passes the one cast view for both arguments.
   */
  @NonNull
  public final TextView textView;

  public RecordDateSelectItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDateSelectItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;
    return new RecordDateSelectItemBinding(textView, textView);
  }

  @NonNull
  public static RecordDateSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDateSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the TextView itself is returned; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.record_date_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
