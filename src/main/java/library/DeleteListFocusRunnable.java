package library;

import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity;

/** Focuses the delete list, first posting to the list when in mode 0. */
public final class DeleteListFocusRunnable implements Runnable {
  /**
   * Mode 0 defers focus by posting a mode-1 copy to the list. Any other mode requests focus right
   * away.
   */
  public final int mode;
  public final LibraryDeleteListActivity activity;

  public DeleteListFocusRunnable(LibraryDeleteListActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        // Post to the list so that focus is requested on a later pass
        activity.getBinding().list.post(new DeleteListFocusRunnable(activity, 1));
        break;
      default:
        activity.getBinding().list.requestFocus();
    }
  }
}
