/*
 * Wraps offer_channel_item, whose root view is itself a LiveProgressRing, so bind needs no child
 * lookups. It casts the root and stores it in both fields, while inflate builds the view detached
 * and attaches it only when asked.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class OfferChannelItemBinding implements ViewBinding {
  @NonNull
  public final LiveProgressRing rootView;

  @NonNull
  public final LiveProgressRing offerChannelProgressRing;

  public OfferChannelItemBinding(@NonNull LiveProgressRing rootView,
      @NonNull LiveProgressRing offerChannelProgressRing) {
    this.rootView = rootView;
    this.offerChannelProgressRing = offerChannelProgressRing;
  }

  @Override
  @NonNull
  public LiveProgressRing getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new ring rather than parent; a given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.offer_channel_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferChannelItemBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException here, since this class has no
    // missing-view path.
    LiveProgressRing offerChannelProgressRing = (LiveProgressRing) rootView;

    return new OfferChannelItemBinding(offerChannelProgressRing, offerChannelProgressRing);
  }
}
