/*
 * Binds a row of four library tiles under a LinearLayout root. bind finds each tile view by ID and
 * at once binds it with LibraryItemBinding.bind, so each tile's own children are checked as the
 * row is walked. The row binding exposes the four tile bindings rather than raw views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class LibraryLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LibraryItemBinding libraryItem1;

  @NonNull
  public final LibraryItemBinding libraryItem2;

  @NonNull
  public final LibraryItemBinding libraryItem3;

  @NonNull
  public final LibraryItemBinding libraryItem4;

    public LibraryLineBinding(LinearLayout rootView, LibraryItemBinding libraryItem1, LibraryItemBinding libraryItem2, LibraryItemBinding libraryItem3, LibraryItemBinding libraryItem4) {
    this.rootView = rootView;
    this.libraryItem1 = libraryItem1;
    this.libraryItem2 = libraryItem2;
    this.libraryItem3 = libraryItem3;
    this.libraryItem4 = libraryItem4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    /**
     * Failures come from two places. An absent tile ID reaches the throw below naming that tile's
     * ID. A tile that is present but lacks one of its own children makes LibraryItemBinding.bind
     * throw with that child's ID, such as library_item_image, and later tiles are never looked up.
     */
    public static LibraryLineBinding bind(View view) {
        int i = R.id.library_item_1;
        View item1View = ViewBindings.findChildViewById(view, i);
        if (item1View != null) {
            LibraryItemBinding libraryItem1 = LibraryItemBinding.bind(item1View);
            i = R.id.library_item_2;
            View item2View = ViewBindings.findChildViewById(view, i);
            if (item2View != null) {
                LibraryItemBinding libraryItem2 = LibraryItemBinding.bind(item2View);
                i = R.id.library_item_3;
                View item3View = ViewBindings.findChildViewById(view, i);
                if (item3View != null) {
                    LibraryItemBinding libraryItem3 = LibraryItemBinding.bind(item3View);
                    i = R.id.library_item_4;
                    View item4View = ViewBindings.findChildViewById(view, i);
                    if (item4View != null) {
                        // Arguments are evaluated left to right, so the root is cast to
                        // LinearLayout before the fourth tile is bound inline. A root of another
                        // type therefore throws ClassCastException only after all four tile IDs
                        // are found.
                        return new LibraryLineBinding((LinearLayout) view, libraryItem1, libraryItem2, libraryItem3, LibraryItemBinding.bind(item4View));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LibraryLineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LibraryLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_line, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
