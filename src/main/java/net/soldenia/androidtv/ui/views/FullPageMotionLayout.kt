/*
 * Keeps left and right focus moves inside this motion layout by searching only its descendants.
 * Up, down and other directions go to the inherited search and may leave it.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

class FullPageMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs, 0) {
    override fun focusSearch(focused: View?, direction: Int): View? =
        when (direction) {
            // Horizontal moves with no target find null, so focus stays put.
            View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                FocusFinder.getInstance().findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
}
