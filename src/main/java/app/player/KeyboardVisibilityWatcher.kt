/*
 * Detects an on-screen keyboard from global layout passes and reports only changes of state to
 * listener. The check compares the root view's height with the visible display frame and the
 * content's top on screen. layoutListener does nothing until it is added to a ViewTreeObserver.
 */
package app.player

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class KeyboardVisibilityWatcher(
    val activity: Activity?,
    val listener: (Boolean) -> Unit,
) {
    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Last reported state. It starts false, so no callback fires until a keyboard first
        // appears.
        var keyboardVisible = false
        override fun onGlobalLayout() {
            activity?.also {
                val r = Rect()
                val decorView = it.findViewById<View>(android.R.id.content) as? ViewGroup
                val rootView = decorView?.getChildAt(0)
                rootView?.getWindowVisibleDisplayFrame(r)
                val locationOfViewInWindow = IntArray(2)
                decorView?.getLocationOnScreen(locationOfViewInWindow)
                // Missing views give a height of 0, which makes the test 0 > 0 and reads as
                // hidden. Example: height 1080, visible frame 700 and content top 0 give 380,
                // which is above 162, so the keyboard is shown.
                val height = rootView?.rootView?.height ?: 0
                // The keyboard counts as shown when it covers more than 15% of the root view
                val isShow = height - r.height() - locationOfViewInWindow[1] > height * 0.15
                // Layout passes that don't change the state return early, so listener is called
                // once per transition.
                if (isShow == keyboardVisible) return
                keyboardVisible = isShow
                listener(isShow)
            }
        }
    }
}
