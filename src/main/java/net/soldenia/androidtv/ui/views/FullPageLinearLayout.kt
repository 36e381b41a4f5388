/*
 * Keeps arrow-key focus inside this linear layout: all four arrow directions search only its
 * descendants and give null at the edge. Forward and backward moves use the inherited search.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout

class FullPageLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * A null result means focus stays on the current view.
     */
    override fun focusSearch(focused: View?, direction: Int): View? =
        when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_UP, View.FOCUS_DOWN ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
}
