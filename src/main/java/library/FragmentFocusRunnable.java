/*
 * Requests focus on a library fragment's list; both switch branches do the same thing, so the
 * result is identical for every mode value.
 */
package library;

public final class FragmentFocusRunnable implements Runnable {
  public final int mode;
  public final LibraryFragment fragment;

  public FragmentFocusRunnable(LibraryFragment fragment, int mode) {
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
        // Focus the list
        fragment.getBinding().list.requestFocus();
    }
  }
}
