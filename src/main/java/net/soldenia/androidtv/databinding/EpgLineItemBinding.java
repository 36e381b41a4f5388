/*
 * Binds one row of the epg_line_item layout: a channel logo, a channel number text and a
 * HorizontalGridView of programs under a ConstraintLayout root. The inflate overloads inflate the
 * row detached, attach it only on request, and call bind. bind returns a binding with all three
 * children or throws naming the first one missing. The binding fills no grid content itself; the
 * HorizontalGridView is exposed for the caller to populate.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class EpgLineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final HorizontalGridView programsGridView;

    public EpgLineItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, HorizontalGridView horizontalGridView) {
    this.rootView = constraintLayout;
    this.channelLogo = imageView;
    this.channelNumber = textView;
    this.programsGridView = horizontalGridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * The three lookups run in the order logo, number, grid, each reassigning id first. For
     * example, if the logo and the number are found but the grid is missing, id ends as
     * R.id.programsGridView and the message names that resource. The root is cast to
     * ConstraintLayout only after all three are found.
     */
    public static EpgLineItemBinding bind(View view) {
        int id = R.id.channelLogo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.channelNumber;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.programsGridView;
                HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, id);
                if (horizontalGridView != null) {
                    return new EpgLineItemBinding((ConstraintLayout) view, imageView, textView, horizontalGridView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delegates with a null parent and no attach.
     */
    public static EpgLineItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EpgLineItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the row root is returned; attachment happens by addView
        // only when attachToParent is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.epg_line_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
