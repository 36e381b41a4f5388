/*
 * Is an item decoration that sets visibility again on every draw pass, giving each attached child
 * VISIBLE or GONE by its index.
 */
package app.epg2

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Shows only the first six children of the list.
class ChildVisibilityDecoration : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, view: RecyclerView, state: RecyclerView.State) {
        // The index counts attached child views, not adapter positions, so which items stay
        // visible shifts as the list scrolls.
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            child?.let {
                val visibility = if (i < 6) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (it.visibility != visibility) {
                    it.visibility = visibility
                }
            }
        }
    }
}
