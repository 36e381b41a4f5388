/*
 * Runs one of two list actions on a library fragment, chosen by mode: mode 0 focuses the list, and
 * any other mode refreshes the menu adapter before scrolling the list to position 10000.
 */
package library;

public final class FragmentActionRunnable implements Runnable {
  public final int mode;
  public final LibraryFragment fragment;

  public FragmentActionRunnable(LibraryFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        // Focus the list
        fragment.getBinding().list.requestFocus();
        break;
      default:
        // Refresh the adapter, then move the list
        fragment.menuAdapter.adapter.update();
        fragment.getBinding().list.scrollToPosition(10000);
    }
  }
}
