/*
 * Runs a position callback for a search item view holder when invoked, skipping holders that
 * currently have no adapter position.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.LockableView

class PositionClickAction(
    private val holder: SearchItemViewHolder,
    private val callback: (position: Int) -> Unit
) : LockableView {

    override fun invoke() {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            callback(holder.bindingAdapterPosition)
        }
    }
}
