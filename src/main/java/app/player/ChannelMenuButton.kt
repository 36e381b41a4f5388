package app.player

import android.content.Context
import androidx.appcompat.widget.AppCompatButton

/**
 * One entry of a horizontal menu bar (the EPG's moments), built in code. The selected entry is
 * expanded (larger, opaque), the others collapsed.
 */
class ChannelMenuButton(context: Context) : AppCompatButton(context), Collapsible {
    init {
        background = null
        isAllCaps = false
        isFocusable = true
        pivotY = 35f
        collapse()
    }

    override fun collapse() {
        scaleX = 1f
        scaleY = 1f
        alpha = 0.5f
    }

    override fun expand() {
        scaleX = 1.25f
        scaleY = 1.25f
        alpha = 1f
        translationX = 0f
    }
}
