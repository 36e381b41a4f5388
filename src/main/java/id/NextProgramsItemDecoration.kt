package id

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import h0.v_2

class NextProgramsItemDecoration : RecyclerView.ItemDecoration() {
    override fun f(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no children nothing is faded; all items are assumed as wide as the first.
        val viewWidth = v_2.a(parent).firstOrNull()?.width ?: return
        v_2.a(parent).forEach { child ->
            val holder = parent.J(child) as? NextProgramViewHolder ?: return@forEach
            // Counts item widths from the left edge: x 0 gives alpha 0.9, one width 0.7, two
            // widths 0.5.
            val position = (child.x / viewWidth)
            if (position < 0) return@forEach
            // Backgrounds fade as items sit further along the row
            val alpha = 0.9f - (position * 0.2f)
            holder.binding.channelFocusedBackground.alpha = alpha
        }
    }
}
