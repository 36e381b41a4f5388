package app.epg

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Dims the first child and shifts it to the left while the focused child is not at position 0.
 */
class FirstItemFadeDecoration : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, view: RecyclerView, state: RecyclerView.State) {
        val layoutManager = view.layoutManager ?: return
        // Without a layout manager or a focused child, children keep whatever alpha and shift they
        // were last given.
        val firstPos = layoutManager.focusedChild ?: return
        val offsetY = view.getChildAdapterPosition(firstPos)

        for (i in 0 until view.childCount) {
            view.getChildAt(i)?.apply {
                // Only child 0 changes, and only when offsetY is positive; the others are reset on
                // every draw.
                alpha = if (i == 0 && offsetY > 0) 0.4f else 1f
                translationX = if (i == 0 && offsetY > 0) -165f else 0f
            }
        }
    }
}
