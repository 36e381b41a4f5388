/*
 * Keeps left and right focus moves inside this grid by searching only its descendants. Up and down
 * are left to VerticalGridView's own search.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.leanback.widget.VerticalGridView

class FullPageVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs, 0) {
    override fun focusSearch(focused: View?, direction: Int): View? =
        when (direction) {
            // At the horizontal edge the result is null and focus does not leave the grid.
            View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
}
