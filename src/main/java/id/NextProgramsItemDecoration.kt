/*
 * On every draw, sets the background alpha of each next-program row from how many row widths it
 * sits from the start, using the first child's width as the unit.
 */
package id

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children

class NextProgramsItemDecoration : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no children there is no unit width, so nothing is drawn.
        val viewWidth = parent.children.firstOrNull()?.width ?: return
        parent.children.forEach { child ->
            val holder = parent.getChildViewHolder(child) as? NextProgramViewHolder ?: return@forEach
            val position = (child.x / viewWidth)
            if (position < 0) return@forEach
            // Backgrounds fade as items sit further along the row
            val alpha = 0.9f - (position * 0.2f)
            // E.g. a child at x = 1.5 widths gets 0.9 - 0.3 = 0.6.
            holder.binding.playerEpgChannelFocusedBackgroundNext.alpha = alpha
        }
    }
}
