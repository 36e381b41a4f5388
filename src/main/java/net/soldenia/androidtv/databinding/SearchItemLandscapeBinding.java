/*
 * Binds the landscape search result item: an ImageButton and a title TextView under a LinearLayout
 * root. bind finds searchItemImage and then searchItemTitle, throws with the resource name of the
 * first one missing, and casts the root only after both are found. The inflate overloads build a
 * new item view, optionally add it to a parent, and bind it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class SearchItemLandscapeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton searchItemImage;

  @NonNull
  public final TextView searchItemTitle;

  public SearchItemLandscapeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.searchItemImage = image;
    this.searchItemTitle = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup returns null, break skips the return and reaches the throw with id set to
    // that view.
    missingId: {
      id = R.id.searchItemImage;
      // The view must be an ImageButton, or the cast throws ClassCastException.
      ImageButton image = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.searchItemTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new SearchItemLandscapeBinding((LinearLayout) rootView, image, title);
    }
    // The message uses the resource name of the failing id, for example its searchItemTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchItemLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the item is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since false is passed, parent only provides layout params, and the inflater returns the
    // item's own root.
    View root = inflater.inflate(R.layout.search_item_landscape, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
