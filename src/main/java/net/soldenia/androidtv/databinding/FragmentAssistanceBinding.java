/*
 * Gives typed access to the fragment_assistance screen: a ConstraintLayout root holding a button,
 * a text view and an image view. bind looks the three children up by ID in order and throws naming
 * the first one missing; only when all are found is the root cast and the binding built. The
 * inflate overloads create the layout detached and optionally add it to a parent before binding.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentAssistanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under the ID cancel, not cancelButton.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView qrCode;

    public FragmentAssistanceBinding(ConstraintLayout constraintLayout, Button button, TextView textView, ImageView imageView) {
    this.rootView = constraintLayout;
    this.cancelButton = button;
    this.message = textView;
    this.qrCode = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * i tracks the ID being searched, so a fall-through reports it. For example, if cancel and
     * message exist but qr_code does not, the exception names qr_code.
     */
    public static FragmentAssistanceBinding bind(View view) {
        int i = R.id.cancel;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.cancel);
        if (button != null) {
            i = R.id.message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
            if (textView != null) {
                i = R.id.qr_code;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.qr_code);
                if (imageView != null) {
                    // The root is cast only after all children are found, so a missing child is
                    // reported before a wrong root type would be.
                    return new FragmentAssistanceBinding((ConstraintLayout) view, button, textView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentAssistanceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAssistanceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_assistance, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
