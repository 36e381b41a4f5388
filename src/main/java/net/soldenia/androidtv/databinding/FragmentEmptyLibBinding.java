/*
 * Binds the fragment_empty_lib layout, whose root is a LeftRightPageConstraintLayout holding a
 * description text and an image. bind requires both children, reporting the first missing one by
 * resource name, and then casts the root. The root fills two fields, so getRoot and
 * leftRightPageConstraintLayout2 return the same view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LeftRightPageConstraintLayout;

public final class FragmentEmptyLibBinding implements ViewBinding {
  @NonNull
  public final LeftRightPageConstraintLayout leftRightPageConstraintLayout;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final ImageView emptyImage;

  /**
   * The same instance as leftRightPageConstraintLayout when built by bind, since the cast root is
   * passed for both parameters.
   */
  @NonNull
  public final LeftRightPageConstraintLayout leftRightPageConstraintLayout2;

    /**
     * Takes the root twice; nothing checks that the two layout arguments match when the
     * constructor is called directly.
     */
    public FragmentEmptyLibBinding(LeftRightPageConstraintLayout leftRightPageConstraintLayout, TextView textView, ImageView imageView, LeftRightPageConstraintLayout leftRightPageConstraintLayout2) {
    this.leftRightPageConstraintLayout = leftRightPageConstraintLayout;
    this.emptyDescription = textView;
    this.emptyImage = imageView;
    this.leftRightPageConstraintLayout2 = leftRightPageConstraintLayout2;
  }

  @Override
  @NonNull
  public LeftRightPageConstraintLayout getRoot() {
    return leftRightPageConstraintLayout;
  }

    public static FragmentEmptyLibBinding bind(View view) {
        // i starts at emptyDescription; if that view is found but emptyImage is not, i has moved
        // on to emptyImage and the message names it.
        int i = R.id.emptyDescription;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.emptyDescription);
        if (textView != null) {
            i = R.id.emptyImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.emptyImage);
            if (imageView != null) {
                // Cast only after both children are found; a root of another type throws
                // ClassCastException.
                LeftRightPageConstraintLayout leftRightPageConstraintLayout = (LeftRightPageConstraintLayout) view;
                return new FragmentEmptyLibBinding(leftRightPageConstraintLayout, textView, imageView, leftRightPageConstraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentEmptyLibBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent false, the caller must attach the returned root. With attachToParent true, viewGroup must not be
     * null.
     */
    public static FragmentEmptyLibBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_empty_lib, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
