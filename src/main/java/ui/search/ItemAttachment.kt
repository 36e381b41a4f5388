/*
 * A LockableView whose invoke passes the listener to the holder's withAdapterPosition helper.
 */
package ui.search

import app.ui.listeners.LockableView
import app.util.withAdapterPosition

internal class ItemAttachment(
    val viewHolder: GridItemViewHolder,
    private val listener: (itemPosition: Int) -> Unit,
) : LockableView {
    override fun invoke() {
        viewHolder.withAdapterPosition(listener)
    }
}
