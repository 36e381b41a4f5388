package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

/**
 * Every child is exposed as a public final field. root is the layout root itself, not a looked-up
 * child.
 */
public final class CategoryItemBinding implements a_2 {

  public final ConstraintLayout root;

  public final ImageButton image;

  public final LockCorner lock;

  public final TextView subtitle;

  public final TextView title;

  public CategoryItemBinding(
      final ConstraintLayout root,
      final ImageButton image,
      final LockCorner lock,
      final TextView subtitle,
      final TextView title) {
    this.root = root;
    this.image = image;
    this.lock = lock;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Lookups go image, lock, subTitle, title. The root cast happens only at the return, so a wrong
   * root type surfaces after all four children are found.
   */
  public static CategoryItemBinding bind(final View view) {
    int id;
    missingId: {
      id = R.id.categoryImage;
      final ImageButton image = (ImageButton) i_2.m(view, id);
      if (image == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.categoryLock;
      final LockCorner lock = (LockCorner) i_2.m(view, id);
      if (lock == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.subTitle;
      final TextView subtitle = (TextView) i_2.m(view, id);
      if (subtitle == null) {
          break missingId; // will throw NPE below
      }

      id = R.id.title;
      final TextView title = (TextView) i_2.m(view, id);
      if (title == null) {
          break missingId; // will throw NPE below
      }

      return new CategoryItemBinding((ConstraintLayout) view, image, lock, subtitle, title);
    }
    // id names whichever of the four lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Passing false to inflate keeps the returned view the item root, with parent used only for
   * layout params. The one-argument overload passes a null parent and no attachment.
   */
  public static CategoryItemBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent) {
    final View view = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
        parent.addView(view);
    }
    return CategoryItemBinding.bind(view);
  }

  public static CategoryItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
