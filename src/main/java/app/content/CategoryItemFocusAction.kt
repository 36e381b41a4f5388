package app.content

import app.model.ContentItem
import app.ui.listeners.LockableView

/**
 * Action that passes an item to the holder's focus callback
 */
class CategoryItemFocusAction(
    private val holder: CategoryViewHolder,
    private val item: ContentItem,
) : LockableView {
    /**
     * The callback runs on whichever thread invokes it, with no dispatching.
     */
    override fun invoke() {
        holder.onCategoryItemFocus(item)
    }
}
