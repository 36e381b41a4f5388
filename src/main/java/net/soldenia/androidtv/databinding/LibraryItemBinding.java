/*
 * Binds one library tile with a ConstraintLayout root holding an inner content ConstraintLayout,
 * an image, info and title texts and a LiveProgressRing. bind casts the root, then finds the five
 * children in order. LibraryLineBinding reuses this bind for each of its four tiles, so an ID
 * change here also affects those rows.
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
import net.soldenia.core.ui.views.LiveProgressRing;

public final class LibraryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, passed twice by bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootLayout; it is the first child
   * bind looks for.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final LiveProgressRing progressRing;

  @NonNull
  public final TextView title;

    public LibraryItemBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, ConstraintLayout content, ImageView image, TextView info, LiveProgressRing progressRing, TextView title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.content = content;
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

    public static LibraryItemBinding bind(View view) {
        // The cast happens first, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any lookup.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.library_item_content;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (content != null) {
            i = R.id.library_item_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
            if (image != null) {
                i = R.id.library_item_info;
                TextView info = (TextView) ViewBindings.findChildViewById(view, i);
                if (info != null) {
                    i = R.id.library_item_progress_ring;
                    LiveProgressRing progressRing = (LiveProgressRing) ViewBindings.findChildViewById(view, i);
                    if (progressRing != null) {
                        i = R.id.library_item_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                        if (title != null) {
                            return new LibraryItemBinding(constraintLayout, constraintLayout, content, image, info, progressRing, title);
                        }
                    }
                }
            }
        }
        // For example, with content, image and info present but library_item_progress_ring absent,
        // i holds that ID and the message names it; title is then never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LibraryItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so viewGroup only shapes layout parameters, then adds the root if asked.
     * attachToParent true requires a non-null viewGroup.
     */
    public static LibraryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
