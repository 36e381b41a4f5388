package app.search

import app.ui.listeners.LockableView

/**
 * Run by the debouncer once a search result keeps the focus: reports the holder's position, or
 * nothing when the holder lost its position meanwhile.
 */
class SearchItemFocusAction(
    private val holder: SearchItemViewHolder,
    private val onFocus: (Int?) -> Unit,
) : LockableView {
    override fun invoke() {
        holder.bindingAdapterPosition.takeIf { it != androidx.recyclerview.widget.RecyclerView.NO_POSITION }?.let(onFocus)
    }
}
