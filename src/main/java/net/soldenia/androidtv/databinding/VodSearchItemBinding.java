/*
 * Wraps the vod_search_item layout, whose root is a lone ImageButton. bind checks it for null,
 * casts it and stores that one view in both fields. The inflate overloads inflate the layout,
 * optionally add it to a parent and then call bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class VodSearchItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * The same object as rootView. Both fields reference the one ImageButton.
   */
  @NonNull
  public final ImageButton vodSearchItem;

  public VodSearchItemBinding(
      ImageButton rootView,
      ImageButton vodSearchItem) {
    this.rootView = rootView;
    this.vodSearchItem = vodSearchItem;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  /**
   * A null view throws a NullPointerException naming rootView. Any view other than an ImageButton
   * throws ClassCastException at the cast.
   */
  public static VodSearchItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageButton vodSearchItem = (ImageButton) rootView;
    return new VodSearchItemBinding(vodSearchItem, vodSearchItem);
  }

  public static VodSearchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VodSearchItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the ImageButton.
    // A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.vod_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
