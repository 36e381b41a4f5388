/*
 * Binds the mosaic_item layout's channelImg button and channelName text. inflate merges them into
 * a caller's parent, and bind then locates them in that order. A missing child raises a
 * NullPointerException naming it, so a returned binding always holds both views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class MosaicItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton channelImg;

  @NonNull
  public final TextView channelName;

  public MosaicItemBinding(@NonNull View rootView, @NonNull ImageButton channelImg,
      @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelImg = channelImg;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MosaicItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // bind returns the first match among parent's children in child order. If ids repeat, a view
    // the parent already held wins over a newly added one.
    inflater.inflate(R.layout.mosaic_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MosaicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channelImg;
      // The ImageButton is looked up first, so when both children are absent the error names
      // channelImg.
      ImageButton channelImg = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      return new MosaicItemBinding((View) rootView, channelImg, channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
