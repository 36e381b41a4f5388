/*
 * Handles focus changes for two kinds of views, picked by mode. Every change first passes the
 * focus flag and a callback to the shared Debouncer. In mode 0, owner, view and extra are a
 * library line holder, its item binding and a record, and the item is resized and its progress
 * ring toggled. Any other mode uses a profile picture fragment, a view and a tone string, and only
 * debounces.
 */
package library;

import android.view.View;

import net.soldenia.androidtv.databinding.LibraryItemBinding;
import profile.picture.ProfilePictureFragment;
import profile.picture.ToneRunnable;
import records.RecordItem;
import app.services.Debouncer;

public final class ItemFocusListener implements View.OnFocusChangeListener {
  public final int mode;
  public final Object owner;
  public final Object view;
  public final Object extra;

  /**
   * The fields are untyped, so the mode must match the objects passed; otherwise the casts in
   * onFocusChange throw ClassCastException.
   */
  public ItemFocusListener(Object owner, Object view, Object extra, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.view = view;
    this.extra = extra;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    switch (mode) {
      // The size animation runs only when the root view's tag, compared by reference, differs from
      // the target size; the ring is hidden with INVISIBLE, so it keeps its layout space.
      case 0:
        LibraryLineViewHolder itemHolder = (LibraryLineViewHolder) owner;
        LibraryItemBinding itemBinding = (LibraryItemBinding) this.view;
        RecordItem data = (RecordItem) extra;

        // Debounce the focus change
        Debouncer.INSTANCE.debounce(hasFocus, new ItemBackgroundCallback(itemHolder, data));

        // Manage focus transition
        if (hasFocus) {
          // Enlarge item if needed
          if (itemBinding.rootView.getTag() != LibraryLineViewHolder.ItemSize.BIG)
            itemHolder.animateFocus(itemBinding, LibraryLineViewHolder.ItemSize.BIG);

          // Show progress
          itemBinding.progressRing.setVisibility(View.VISIBLE);
        } else {
          // Shrink item back if needed
          if (itemBinding.rootView.getTag() != LibraryLineViewHolder.ItemSize.DEFAULT)
            itemHolder.animateFocus(itemBinding, LibraryLineViewHolder.ItemSize.DEFAULT);

          // Hide progress
          itemBinding.progressRing.setVisibility(View.INVISIBLE);
        }
        break;
      default:
        ProfilePictureFragment holder = (ProfilePictureFragment) owner;
        View v = (View) this.view;
        String tone = (String) extra;
        // This uses the same Debouncer and arguments as mode 0, so item and profile callbacks
        // share one debounce key.
        Debouncer.INSTANCE.debounce(hasFocus, new ToneRunnable(holder, v, tone));
    }
  }
}
