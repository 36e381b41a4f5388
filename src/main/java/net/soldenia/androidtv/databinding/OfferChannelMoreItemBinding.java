/*
 * Binds offer_channel_more_item, a ConstraintLayout root with one required text child,
 * offer_channel_more_number. The one-argument inflate delegates with a null parent and no
 * attachment. The three-argument form inflates detached, optionally adds the result to parent, and
 * binds the inflated root itself rather than the parent.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class OfferChannelMoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView offerChannelMoreNumber;

  public OfferChannelMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView offerChannelMoreNumber) {
    this.rootView = rootView;
    this.offerChannelMoreNumber = offerChannelMoreNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferChannelMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML are not turned into layout
    // parameters, so the caller sets them when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferChannelMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_channel_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferChannelMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.offer_channel_more_number;
      TextView offerChannelMoreNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerChannelMoreNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child is found, so a root of another
      // type fails with ClassCastException at this point.
      return new OfferChannelMoreItemBinding((ConstraintLayout) rootView, offerChannelMoreNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
