/*
 * Wraps the vod_catalog_line_item layout, a LinearLayout root holding a leanback
 * HorizontalGridView and a title text. bind first finds the grid view, then the title, and throws
 * NullPointerException with the resource name of whichever is missing first. The inflate overloads
 * produce the layout and always return through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodCatalogLineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalGridView vodCatalogGridView;

  @NonNull
  public final TextView vodCatalogTitle;

    public VodCatalogLineItemBinding(@NonNull LinearLayout rootView, @NonNull HorizontalGridView vodCatalogGridView, @NonNull TextView vodCatalogTitle) {
    this.rootView = rootView;
    this.vodCatalogGridView = vodCatalogGridView;
    this.vodCatalogTitle = vodCatalogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static VodCatalogLineItemBinding bind(@NonNull View rootView) {
        // Example: if vod_catalog_grid_view is present but vod_catalog_title is not, id is left at
        // the title's id when control breaks out, and that name goes into the exception message.
        int id;
        missingId: {
            id = R.id.vod_catalog_grid_view;
            HorizontalGridView vodCatalogGridView = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
            if (vodCatalogGridView != null) {
                id = R.id.vod_catalog_title;
                TextView vodCatalogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (vodCatalogTitle != null) {
                    // The root must be a LinearLayout for this cast to succeed.
                    return new VodCatalogLineItemBinding((LinearLayout) rootView, vodCatalogGridView, vodCatalogTitle);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VodCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and attachToParent false, so the result is detached and the
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodCatalogLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vod_catalog_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
