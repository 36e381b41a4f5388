/*
 * Binds the fragment_vod_purchase_provider layout, a LinearLayout root holding a list container, a
 * return button and two text views, to typed final fields. inflate loads the layout and hands its
 * root to bind. bind resolves every child, and only that path checks them, because the public
 * constructor accepts whatever it is given.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentVodPurchaseProviderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout vodPurchaseProviderList;

  @NonNull
  public final Button vodPurchaseProviderReturn;

  @NonNull
  public final TextView vodPurchaseProviderSelect;

  @NonNull
  public final TextView vodPurchaseProviderTitle;

  public FragmentVodPurchaseProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout list, @NonNull Button returnButton, @NonNull TextView select,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.vodPurchaseProviderList = list;
    this.vodPurchaseProviderReturn = returnButton;
    this.vodPurchaseProviderSelect = select;
    this.vodPurchaseProviderTitle = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still passing parent gives the root its parent's layout parameters
    // without adding it; with the one-argument overload parent is null, attachToParent is false
    // and nothing is added.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseProviderBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order list, return, select, title, and only the first missing
    // one is reported; if both the return button and the title were absent, the exception would
    // name vod_purchase_provider_return.
    missingId: {
      id = R.id.vod_purchase_provider_list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.vod_purchase_provider_return;
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.vod_purchase_provider_select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.vod_purchase_provider_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child has been found, so a root of another
      // type passes all the ID checks and then fails here with a ClassCastException instead of the
      // missing-ID exception.
      return new FragmentVodPurchaseProviderBinding((LinearLayout) rootView, list, returnButton,
          select, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
