/*
 * A Button that changes downward focus movement only while accessibility is enabled: it moves
 * focus onto the found view itself and sends that view a focused accessibility event. For other
 * directions, or with accessibility off, it returns the default search result unchanged.
 */
package net.soldenia.androidtv.ui.settings.profiles

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import util.bitstream.isAccessibilityEnabled

@SuppressLint("AppCompatCustomView")
class ProfileBackButton : Button {
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun focusSearch(direction: Int): View? {
        return if (context.isAccessibilityEnabled() && direction == View.FOCUS_DOWN) {
            super.focusSearch(direction).also { found ->
                found?.requestFocus()
                found?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        } else {
            super.focusSearch(direction)
        }
    }
}
