/*
 * Gives typed access to the ten child views of the fragment_vod_purchase_selection layout, whose
 * root is a ConstraintLayout: five buttons, two text views, a thumbnail, a RecyclerView and the
 * ConstraintLayout around it. inflate loads the layout detached and passes its root to bind. bind
 * finds each child by ID, stops at the first absent one with a NullPointerException naming it, and
 * otherwise builds the binding through the constructor. The instance only keeps references and
 * does no other work with the views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentVodPurchaseSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button vodPurchaseSelectionBuy;

  @NonNull
  public final Button vodPurchaseSelectionCancel;

  @NonNull
  public final Button vodPurchaseSelectionDetails;

  @NonNull
  public final TextView vodPurchaseSelectionProvider;

  @NonNull
  public final RecyclerView vodPurchaseSelectionProviderList;

  @NonNull
  public final ConstraintLayout vodPurchaseSelectionProviderListContainer;

  @NonNull
  public final Button vodPurchaseSelectionRent;

  @NonNull
  public final Button vodPurchaseSelectionSubscribe;

  @NonNull
  public final ImageView vodPurchaseSelectionThumbnail;

  @NonNull
  public final TextView vodPurchaseSelectionTitle;

  /**
   * Arguments are matched by position, and bind passes them in the same order it looks them up.
   * Five parameters are Buttons, so swapping two of them still compiles but would wire, for
   * example, the rent button to the buy field.
   */
  public FragmentVodPurchaseSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buy, @NonNull Button cancel, @NonNull Button details,
      @NonNull TextView provider, @NonNull RecyclerView providerList,
      @NonNull ConstraintLayout providerListContainer, @NonNull Button rent,
      @NonNull Button subscribe, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.vodPurchaseSelectionBuy = buy;
    this.vodPurchaseSelectionCancel = cancel;
    this.vodPurchaseSelectionDetails = details;
    this.vodPurchaseSelectionProvider = provider;
    this.vodPurchaseSelectionProviderList = providerList;
    this.vodPurchaseSelectionProviderListContainer = providerListContainer;
    this.vodPurchaseSelectionRent = rent;
    this.vodPurchaseSelectionSubscribe = subscribe;
    this.vodPurchaseSelectionThumbnail = thumbnail;
    this.vodPurchaseSelectionTitle = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done separately by addView, so a true
    // attachToParent with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when a lookup returns null and the block is
    // left, id names exactly the view that was missing. Views after it are never searched. If the
    // details button is absent, the buy and cancel lookups have already succeeded and the error
    // names vod_purchase_selection_details.
    missingId: {
      id = R.id.vod_purchase_selection_buy;
      Button buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_details;
      Button details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_provider_list;
      RecyclerView providerList = ViewBindings.findChildViewById(rootView, id);
      if (providerList == null) {
        break missingId;
      }

      // The container is searched from the root just like the list inside it; bind does not check
      // that the list actually sits inside this container, only that both IDs exist below the
      // root.
      id = R.id.vod_purchase_selection_provider_list_container;
      ConstraintLayout providerListContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerListContainer == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_rent;
      Button rent = ViewBindings.findChildViewById(rootView, id);
      if (rent == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_subscribe;
      Button subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.vod_purchase_selection_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type fails
      // with a ClassCastException after all ten lookups have succeeded.
      return new FragmentVodPurchaseSelectionBinding((ConstraintLayout) rootView, buy, cancel,
          details, provider, providerList, providerListContainer, rent, subscribe, thumbnail,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
