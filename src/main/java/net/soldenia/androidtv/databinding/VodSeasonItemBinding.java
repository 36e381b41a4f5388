/*
 * Wraps the vod_season_item layout, whose root is a single Button. bind checks it for null, casts
 * it and stores it in both fields without any lookup by ID. The inflate overloads inflate the
 * layout, optionally add it to a parent and then call bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class VodSeasonItemBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  /**
   * The same object as rootView. Both fields reference the one Button.
   */
  @NonNull
  public final Button vodSeasonItem;

  public VodSeasonItemBinding(
      Button rootView,
      Button vodSeasonItem) {
    this.rootView = rootView;
    this.vodSeasonItem = vodSeasonItem;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  /**
   * A null view throws a NullPointerException naming rootView. A view that is not a Button fails
   * the cast with ClassCastException.
   */
  public static VodSeasonItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    Button vodSeasonItem = (Button) rootView;
    return new VodSeasonItemBinding(vodSeasonItem, vodSeasonItem);
  }

  public static VodSeasonItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VodSeasonItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the Button as the returned view. Passing true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.vod_season_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
