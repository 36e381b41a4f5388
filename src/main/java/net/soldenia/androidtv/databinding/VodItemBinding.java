/*
 * Binds the vod_item layout, whose root is itself an ImageButton, so there is no child lookup:
 * bind casts the root and stores it twice, and both inflate overloads end in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * Same object as rootView; bind supplies the cast root for both.
   */
  @NonNull
  public final ImageButton vodItem;

    public VodItemBinding(@NonNull ImageButton rootView, @NonNull ImageButton vodItem) {
    this.rootView = rootView;
    this.vodItem = vodItem;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

    @NonNull
    public static VodItemBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            ImageButton vodItem = (ImageButton) rootView;
            return new VodItemBinding(vodItem, vodItem);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, as the view is added to it by hand after
     * inflating with attachToRoot false.
     */
    @NonNull
    public static VodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vod_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
