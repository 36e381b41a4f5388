/*
 * Keeps left and right focus moves inside this layout by searching only its descendants, returning
 * null at the edge. Up, down and other directions use the inherited search.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class LeftRightPageConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    override fun focusSearch(focused: View?, direction: Int): View? =
        when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
}
