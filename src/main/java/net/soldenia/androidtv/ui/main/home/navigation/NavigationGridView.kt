package net.soldenia.androidtv.ui.main.home.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.leanback.widget.HorizontalGridView
import net.soldenia.core.ui.views.AvatarImageView
import app.tabs.NavigationListener
import util.bitstream.isAccessibilityEnabled

/**
 * Custom grid view used for the navigation bar, to allow us to override its focus search behavior
 */
class NavigationGridView(context: Context, attrs: AttributeSet?) : HorizontalGridView(context, attrs, 0) {
    // notified with the direction of each focus search
    var onAccessibilityCallback: NavigationListener? = null

    override fun focusSearch(focused: View?, direction: Int): View? {
        // The listener hears every search direction before the grid resolves it, even when no view
        // is found.
        onAccessibilityCallback?.onPositionChanged(direction)
        val newFocus = super.focusSearch(focused, direction)
        // With accessibility on, an avatar reached by moving up is focused again after a delay
        if (context.isAccessibilityEnabled() && newFocus is AvatarImageView && direction == FOCUS_UP) {
            // 2000 ms later the avatar is focused and announced again, unless focus has moved on
            // by then.
            postDelayed({ if (newFocus.isFocused) FocusRunnable(newFocus).run() }, 2000)
        }
        return newFocus
    }

    class FocusRunnable(private val view: View) : Runnable {
        override fun run() {
            view.requestFocus()
            // Announces the delayed focus change to accessibility services.
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
