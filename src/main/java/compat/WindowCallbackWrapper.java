/*
 * Carries a single public reference to the WindowDelegate it works with.
 */
package compat;

import androidx.appcompat.widget.ContentFrameLayout;

public class WindowCallbackWrapper implements ContentFrameLayout.a_2 {
    public WindowDelegate delegate;
}
