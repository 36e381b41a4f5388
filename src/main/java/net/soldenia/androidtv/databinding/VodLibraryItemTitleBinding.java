/*
 * Binds the vod_library_item_title layout, a LinearLayout root with a single title text. With only
 * one child to find, bind does a direct lookup instead of a labelled chain and throws
 * NullPointerException with the resource name when the text is absent. Both inflate overloads end
 * in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodLibraryItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView libraryItemTitleText;

    public VodLibraryItemTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView libraryItemTitleText) {
    this.rootView = rootView;
    this.libraryItemTitleText = libraryItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static VodLibraryItemTitleBinding bind(@NonNull View rootView) {
        // Searches the views under rootView for library_item_title_text; a null result means the
        // layout lacks it.
        TextView libraryItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.library_item_title_text);
        if (libraryItemTitleText != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // the text was found.
            return new VodLibraryItemTitleBinding((LinearLayout) rootView, libraryItemTitleText);
        } else {
            String missingId = rootView.getResources().getResourceName(R.id.library_item_title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    public static VodLibraryItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodLibraryItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vod_library_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
