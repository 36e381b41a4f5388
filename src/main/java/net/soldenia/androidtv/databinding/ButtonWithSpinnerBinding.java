/*
 * Binds a ProgressBar and a title TextView from the button_with_spinner layout, which inflate adds
 * directly into a given parent. The binding's root is that parent, and bind requires both IDs
 * among its children.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ButtonWithSpinnerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView title;

  public ButtonWithSpinnerBinding(
      final View rootView,
      final ProgressBar spinner,
      final TextView title) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ButtonWithSpinnerBinding bind(final View rootView) {
    int id;
    missingId: {
      // The spinner is checked before the title, so when both are missing the message names
      // spinner.
      id = R.id.spinner;
      final ProgressBar spinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
          break missingId; // will throw NPE below
      }

      return new ButtonWithSpinnerBinding(rootView, spinner, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static ButtonWithSpinnerBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent. A null parent is rejected up
    // front with a NullPointerException naming parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.button_with_spinner, parent);
    // Binding against parent means any earlier child of parent with ID spinner or title would be
    // found first.
    return bind(parent);
  }
}
