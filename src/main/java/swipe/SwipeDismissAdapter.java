/*
 * Accessibility command that dismisses a view through a SwipeDismissBehavior without a gesture: if
 * the behavior allows it, the view is shifted off by its width, made transparent, and true is
 * returned.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import view.ViewSupport;

import accessibility.ViewCommand;

public class SwipeDismissAdapter implements ViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissAdapter(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean perform(View child, ViewCommand.Arguments accessibilityViewEngine) {
        if (!behavior.canSwipeDismissView(child)) {
            return false;
        }
        boolean dismissToLeft = false;
        boolean isRtl = ViewSupport.Direction.getLayoutDirection(child) == 1;
        int direction = behavior.swipeDirection;
        // Direction 0 in right-to-left layout, or 1 in left-to-right, goes left: width 300,
        // direction 1, LTR gives offset -300; any other value moves right.
        if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
            dismissToLeft = true;
        }

        // move the view out by its width and hide it
        child.offsetLeftAndRight(dismissToLeft ? -child.getWidth() : child.getWidth());
        child.setAlpha(0f);
        return true;
    }
}
