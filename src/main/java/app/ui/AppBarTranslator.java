/*
 * Runnable carrying fixed arguments that, when run, sets the menu view's horizontal translation to
 * the value the BottomAppBar computes for that view, offset and animate flag.
 */
package app.ui;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class AppBarTranslator implements Runnable {    
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean animate;

    public AppBarTranslator(BottomAppBar bottomAppBar, ActionMenuView menuView, int offset,
        boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bottomAppBar.getActionMenuViewTranslationX(menuView, offset, animate));
    }
}
