/*
 * Gives typed access to the biblio_item layout: a ConstraintLayout root holding an image, a
 * LiveProgressRing, a subtitle and a title. bind looks up the four children by ID in order. When
 * all are present it returns a binding in which rootView and biblioRoot are the same root object.
 * A missing child stops the lookups and raises a NullPointerException naming that child's ID.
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

public final class BiblioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView biblioImage;

  /**
   * Not looked up by ID; bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout biblioRoot;

  @NonNull
  public final LiveProgressRing biblioProgressRing;

  @NonNull
  public final TextView biblioSubtitle;

  @NonNull
  public final TextView biblioTitle;

  public BiblioItemBinding(
      final ConstraintLayout rootView,
      final ImageView biblioImage,
      final ConstraintLayout biblioRoot,
      final LiveProgressRing biblioProgressRing,
      final TextView biblioSubtitle,
      final TextView biblioTitle) {
    this.rootView = rootView;
    this.biblioImage = biblioImage;
    this.biblioRoot = biblioRoot;
    this.biblioProgressRing = biblioProgressRing;
    this.biblioSubtitle = biblioSubtitle;
    this.biblioTitle = biblioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BiblioItemBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.biblioImage;
      final ImageView biblioImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (biblioImage == null) {
          break missingId; // will throw NPE below
      }

      // The cast happens between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after biblioImage was found.
      final ConstraintLayout biblioRoot = (ConstraintLayout) rootView;

      id = R.id.biblioProgressRing;
      final LiveProgressRing biblioProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (biblioProgressRing == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.biblioSubtitle;
      final TextView biblioSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (biblioSubtitle == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.biblioTitle;
      final TextView biblioTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (biblioTitle == null) {
          break missingId; // will throw NPE below
      }

      // The root is passed twice, once for rootView and once for biblioRoot.
      return new BiblioItemBinding(biblioRoot, biblioImage, biblioRoot, biblioProgressRing, biblioSubtitle, biblioTitle);
    }
    // id holds the last ID tried. With image and ring present but no subtitle, the message names
    // biblioSubtitle.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static BiblioItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated unattached and added only on request, so attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.biblio_item, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return BiblioItemBinding.bind(root);
  }

  public static BiblioItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
