package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

/**
 * Exposes spinner and title as public final fields.
 */
public final class ButtonWithSpinnerBinding implements a_2 {

  public final ProgressBar spinner;

  public final TextView title;

  public ButtonWithSpinnerBinding(
      final View rootView,
      final ProgressBar spinner,
      final TextView title) {
    this.spinner = spinner;
    this.title = title;
  }

  /**
   * Spinner is checked before title, so only the first missing one is reported.
   */
  public static ButtonWithSpinnerBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.spinner;
      final ProgressBar spinner = (ProgressBar) i_2.m(rootView, id);
      if (spinner == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.title;
      final TextView title = (TextView) i_2.m(rootView, id);
      if (title == null) {
          break missingId; // will throw NPE below
      }

      return new ButtonWithSpinnerBinding(rootView, spinner, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * The two-argument inflate attaches the layout to parent and returns parent, so lookups run
   * inside parent. A null parent is rejected up front.
   */
  public static ButtonWithSpinnerBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.button_with_spinner, parent);
    return bind(parent);
  }
}
