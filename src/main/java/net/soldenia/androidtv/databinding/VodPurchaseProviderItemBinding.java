/*
 * Wraps the vod_purchase_provider_item layout, whose root is itself an ImageButton. bind only
 * checks and casts that root and stores it in both fields, with no lookup by ID. The inflate
 * overloads inflate the layout, optionally add it to a parent and then call bind.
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

public final class VodPurchaseProviderItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * The same object as rootView. Both fields reference the one ImageButton.
   */
  @NonNull
  public final ImageButton vodPurchaseProviderItem;

  public VodPurchaseProviderItemBinding(
      ImageButton rootView,
      ImageButton vodPurchaseProviderItem) {
    this.rootView = rootView;
    this.vodPurchaseProviderItem = vodPurchaseProviderItem;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  /**
   * requireNonNull throws a NullPointerException whose message is rootView. A non-null view that
   * is not an ImageButton fails the cast with ClassCastException.
   */
  public static VodPurchaseProviderItemBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageButton vodPurchaseProviderItem = (ImageButton) rootView;
    return new VodPurchaseProviderItemBinding(vodPurchaseProviderItem, vodPurchaseProviderItem);
  }

  public static VodPurchaseProviderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VodPurchaseProviderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the ImageButton, not the parent. With
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.vod_purchase_provider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
