/*
 * Binds the fragment_failed_auth_by_ip layout: a ConstraintLayout root containing a text view, an
 * image and a ButtonWithSpinner. bind looks up the three IDs in a fixed order and builds the
 * binding only when all exist; otherwise it throws a NullPointerException carrying the first
 * missing resource name. inflate creates the layout detached, optionally attaches it, and binds
 * it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;

public final class FragmentFailedCyriBexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView oqeeLogo;

  /**
   * Stored as retryButton but looked up under the ID retry; the view found there must be a
   * ButtonWithSpinner or the cast fails.
   */
  @NonNull
  public final ButtonWithSpinner retryButton;

    public FragmentFailedCyriBexBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ButtonWithSpinner buttonWithSpinner) {
    this.rootView = constraintLayout;
    this.message = textView;
    this.oqeeLogo = imageView;
    this.retryButton = buttonWithSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentFailedCyriBexBinding bind(View view) {
        // Example: if message and the image are present but retry is not, i ends as R.id.retry and
        // the exception message names that ID.
        int i = R.id.message;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
        if (textView != null) {
            i = R.id.oqee_logo;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.oqee_logo);
            if (imageView != null) {
                i = R.id.retry;
                ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) ViewBindings.findChildViewById(view, R.id.retry);
                if (buttonWithSpinner != null) {
                    // The root is cast to ConstraintLayout only here, after all children are
                    // found.
                    return new FragmentFailedCyriBexBinding((ConstraintLayout) view, textView, imageView, buttonWithSpinner);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentFailedCyriBexBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, the inflated view is added to viewGroup, which must then be non-null.
     */
    public static FragmentFailedCyriBexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_failed_auth_by_ip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
