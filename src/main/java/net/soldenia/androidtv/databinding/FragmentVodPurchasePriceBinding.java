/*
 * Holds typed references to four child views of the fragment_vod_purchase_price layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind, and callers that already have the
 * inflated view can call bind directly. bind looks the children up by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so a binding it returns holds
 * no null view. All fields are final and are set once in the constructor.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentVodPurchasePriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout vodPurchasePriceList;

  @NonNull
  public final TextView vodPurchasePriceProvider;

  @NonNull
  public final ImageView vodPurchasePriceProviderLogo;

  @NonNull
  public final Button vodPurchasePriceReturn;

  /**
   * Stores the views exactly as given without checking them; bind is the path that proves each one
   * exists before calling this.
   */
  public FragmentVodPurchasePriceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout list,
      @NonNull TextView provider, @NonNull ImageView providerLogo,
      @NonNull Button returnButton) {
    this.rootView = rootView;
    this.vodPurchasePriceList = list;
    this.vodPurchasePriceProvider = provider;
    this.vodPurchasePriceProviderLogo = providerLogo;
    this.vodPurchasePriceReturn = returnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout
    // parameters to the root; attaching is then done by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchasePriceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return while id still holds the ID
    // that was not found. For example, if the list is found but the provider text is not, id is
    // the vod_purchase_price_provider ID, and the message ends with that resource's name in
    // package:id/name form.
    missingId: {
      id = R.id.vod_purchase_price_list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.vod_purchase_price_provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.vod_purchase_price_provider_logo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.vod_purchase_price_return;
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      return new FragmentVodPurchasePriceBinding((LinearLayout) rootView, list, provider,
          providerLogo, returnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
