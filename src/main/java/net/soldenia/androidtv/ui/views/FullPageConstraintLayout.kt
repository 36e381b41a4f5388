/*
 * Keeps arrow-key focus inside this layout: left, right, up and down search only its descendants,
 * and find null when nothing lies that way. Other directions use the normal search.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class FullPageConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * Forward and backward moves fall through to the inherited search.
     */
    override fun focusSearch(focused: View?, direction: Int): View? =
        when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_UP, View.FOCUS_DOWN ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
}
