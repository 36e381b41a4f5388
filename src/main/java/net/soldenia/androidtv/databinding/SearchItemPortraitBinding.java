/*
 * Holds typed references to the views of the search_item_portrait layout: a LinearLayout root with
 * an image button and a title text. The inflate overloads inflate that layout and always finish in
 * bind. bind looks up each required child by id and fails at once, naming the missing resource, if
 * one is absent. Callers keep the returned object and reach the views through its final fields
 * instead of repeated lookups.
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

public final class SearchItemPortraitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton searchItemImage;

  @NonNull
  public final TextView searchItemTitle;

    public SearchItemPortraitBinding(@NonNull LinearLayout rootView, @NonNull ImageButton searchItemImage, @NonNull TextView searchItemTitle) {
    this.rootView = rootView;
    this.searchItemImage = searchItemImage;
    this.searchItemTitle = searchItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static SearchItemPortraitBinding bind(@NonNull View rootView) {
        // id holds the id last searched for, so when the lookup chain falls through, the error
        // names the first child that was not found; for example, a layout lacking searchItemTitle
        // reports that id, not searchItemImage.
        int id;
        missingId: {
            id = R.id.searchItemImage;
            ImageButton searchItemImage = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (searchItemImage != null) {
                id = R.id.searchItemTitle;
                TextView searchItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (searchItemTitle != null) {
                    // The cast requires the root passed in to be a LinearLayout; any other view
                    // type throws ClassCastException here.
                    return new SearchItemPortraitBinding((LinearLayout) rootView, searchItemImage, searchItemTitle);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_item_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
