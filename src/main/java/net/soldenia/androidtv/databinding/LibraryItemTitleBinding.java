/*
 * Binds a single-text layout whose LinearLayout root holds one TextView with ID
 * library_item_title_text. inflate builds it detached and optionally adds it to the parent, and
 * bind finds the text or throws.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class LibraryItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

    public LibraryItemTitleBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    public static LibraryItemTitleBinding bind(View view) {
        // Uses the ID constant directly instead of a tracking variable, since only one lookup can
        // fail and the throw below names the same ID.
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.library_item_title_text);
        if (text != null) {
            return new LibraryItemTitleBinding((LinearLayout) view, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.library_item_title_text)));
    }

    public static LibraryItemTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, on which addView is then called.
     */
    public static LibraryItemTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_item_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
