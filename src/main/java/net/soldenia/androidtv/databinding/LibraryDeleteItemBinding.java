/*
 * Binds one list entry layout with a ConstraintLayout root holding a checkbox, an image, info and
 * title texts and a LiveProgressRing. Either inflate overload inflates the layout detached,
 * optionally adds it to the parent, and passes the inflated root to bind. bind finds the five
 * children by ID and casts the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class LibraryDeleteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.checkbox, not from an ID matching the field name.
   */
  @NonNull
  public final CheckBox targetCheckbox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final LiveProgressRing progressRing;

  @NonNull
  public final TextView title;

    public LibraryDeleteItemBinding(ConstraintLayout rootView, CheckBox targetCheckbox, ImageView image, TextView info, LiveProgressRing progressRing, TextView title) {
    this.rootView = rootView;
    this.targetCheckbox = targetCheckbox;
    this.image = image;
    this.info = info;
    this.progressRing = progressRing;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static LibraryDeleteItemBinding bind(View view) {
        int i = R.id.checkbox;
        CheckBox targetCheckbox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (targetCheckbox != null) {
            i = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
            if (image != null) {
                i = R.id.info;
                TextView info = (TextView) ViewBindings.findChildViewById(view, i);
                if (info != null) {
                    i = R.id.progress_ring;
                    LiveProgressRing progressRing = (LiveProgressRing) ViewBindings.findChildViewById(view, i);
                    if (progressRing != null) {
                        i = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                        if (title != null) {
                            // The cast to ConstraintLayout happens only after all five children
                            // are found, so a root of another type yields ClassCastException here
                            // rather than earlier.
                            return new LibraryDeleteItemBinding((ConstraintLayout) view, targetCheckbox, image, info, progressRing, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attaching; the caller adds the returned root to a container
     * itself.
     */
    public static LibraryDeleteItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so viewGroup only supplies layout parameters, then adds the
     * root by hand when attachToParent is true. That case needs a non-null viewGroup, since
     * addView is then called on it.
     */
    public static LibraryDeleteItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_delete_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
