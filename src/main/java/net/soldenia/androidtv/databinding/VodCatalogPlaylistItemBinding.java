/*
 * Holds the views of the vod_catalog_playlist_item layout: a ConstraintLayout root with a
 * background image, a button and a title text. bind looks the three children up in that order and
 * returns a binding only when every one is found. Otherwise it throws NullPointerException
 * carrying the resource name of the first absent view. Both inflate overloads create the layout
 * and pass its root to bind, so any failure surfaces at inflation time rather than later when a
 * field is used.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodCatalogPlaylistItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView vodCatalogPlaylistBackground;

  @NonNull
  public final Button vodCatalogPlaylistButton;

  @NonNull
  public final TextView vodCatalogPlaylistTitle;

    public VodCatalogPlaylistItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vodCatalogPlaylistBackground, @NonNull Button vodCatalogPlaylistButton, @NonNull TextView vodCatalogPlaylistTitle) {
    this.rootView = rootView;
    this.vodCatalogPlaylistBackground = vodCatalogPlaylistBackground;
    this.vodCatalogPlaylistButton = vodCatalogPlaylistButton;
    this.vodCatalogPlaylistTitle = vodCatalogPlaylistTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static VodCatalogPlaylistItemBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so the code after the labelled block knows which id failed,
        // for example the button's id when only the background was found.
        int id;
        missingId: {
            id = R.id.vod_catalog_playlist_background;
            ImageView vodCatalogPlaylistBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vodCatalogPlaylistBackground != null) {
                id = R.id.vod_catalog_playlist_button;
                Button vodCatalogPlaylistButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (vodCatalogPlaylistButton != null) {
                    id = R.id.vod_catalog_playlist_title;
                    TextView vodCatalogPlaylistTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (vodCatalogPlaylistTitle != null) {
                        return new VodCatalogPlaylistItemBinding((ConstraintLayout) rootView, vodCatalogPlaylistBackground, vodCatalogPlaylistButton, vodCatalogPlaylistTitle);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VodCatalogPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodCatalogPlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout params here; attaching happens below,
        // and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.vod_catalog_playlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
