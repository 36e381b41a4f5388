/*
 * Keeps an action bar's mode, its hidden and showing flags and its container as public fields that
 * other code reads and writes directly.
 */
package compat;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import widgets.ActionBarContainer;

public class ActionBarState extends BaseLayout implements ActionBarOverlayLayout.d_2 {
    public int mode;
    public boolean hidden;
    public boolean showing;
    public ActionBarContainer container;

    public final void setShowing(boolean show) {
        throw null;
    }
}
