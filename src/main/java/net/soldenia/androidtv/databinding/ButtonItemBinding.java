/*
 * Wraps the button_item layout, whose root is a Button and the only view bound; inflate builds it
 * and bind checks and casts the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ButtonItemBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  public ButtonItemBinding(
      final Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  public static ButtonItemBinding bind(final View rootView) {
    // A null root throws NullPointerException naming rootView, and a root that is not a Button
    // throws ClassCastException below.
    Objects.requireNonNull(rootView, "rootView");

    return new ButtonItemBinding((Button) rootView);
  }

  public static ButtonItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    // Unattached inflation keeps parent's layout params without adding the view. Attaching with a
    // null parent fails at addView.
    final View root = inflater.inflate(R.layout.button_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return ButtonItemBinding.bind(root);
  }

  public static ButtonItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
