/*
 * Keeps at most one Collapsible item view expanded in a Leanback list: each selection collapses
 * the stored view, expands the new one, stores it, then calls onItemSelected.
 */
package app.tabs

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.player.Collapsible

abstract class FocusTrackingPresenter : OnChildViewHolderSelectedListener() {
    var selectedView: Collapsible? = null

    abstract fun onItemSelected(position: Int)

    final override fun onChildViewHolderSelected(
        parent: RecyclerView?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int,
        subPosition: Int
    ) {
        // A null holder or a non-Collapsible item view is ignored, so the previous view stays
        // expanded and onItemSelected is not called.
        val collapsibleHolder = (viewHolder?.itemView as? Collapsible)
        if (collapsibleHolder != null) {
            selectedView?.collapse()
            collapsibleHolder.expand()
            selectedView = collapsibleHolder
            onItemSelected(position)
        }
    }

    final override fun onChildViewHolderSelectedAndPositioned(
        parent: RecyclerView?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int,
        subPosition: Int
    ) {
    }
}
