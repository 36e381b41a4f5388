/*
 * Keeps window state in public fields, among them a popup window, a runnable and the Window, and
 * acts as a LayoutInflater.Factory2. It also nests PanelState, which holds one menu.
 */
package compat;

import android.view.LayoutInflater;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.widget.w;

public class WindowDelegate extends WindowCallbackBaseTop implements androidx.appcompat.view.menu.d_2.a_2, LayoutInflater.Factory2 {
    public w actionBar;
    public PopupWindow popupWindow;
    public Runnable showPopupRunnable;
    public Window window;

    public static final class PanelState {
        public androidx.appcompat.view.menu.d_2 menu;
    }

    public void setupDecor() {
        throw null;
    }

    public PanelState getActionBarAt(int index) {
        throw null;
    }
}
