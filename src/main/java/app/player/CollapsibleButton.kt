/*
 * Borderless text button that collapses to normal size, shifted 80px right, and expands to a given
 * scale with no shift.
 */
package app.player

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

@SuppressLint("AppCompatCustomView")
class CollapsibleButton(context: Context, scale: Float) : Button(context), Collapsible {
    /**
     * Factor applied to both axes on expand; a value of 1 gives no visible growth.
     */
    val scale: Float

    init {
        this.scale = scale
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        isAllCaps = false
        minWidth = 0
        textAlignment = TEXT_ALIGNMENT_TEXT_START
        minimumWidth = 0
        // Scaling happens around this vertical pivot, so the button grows evenly up and down from
        // that point.
        pivotY = 58f
        setPadding(0, 0, 80, 0)
        background = null
        // Starts collapsed, so a new button appears at normal size with the 80px offset.
        collapse()
    }

    override fun collapse() {
        scaleX = 1f
        scaleY = 1f
        translationX = 80f
    }

    override fun expand() {
        scaleX = scale
        scaleY = scale
        translationX = 0f
    }
}
