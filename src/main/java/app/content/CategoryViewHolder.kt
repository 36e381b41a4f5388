/*
 * Holds a category item's view binding together with the focus and click callbacks that whoever
 * creates the holder supplies.
 */
package app.content

import androidx.recyclerview.widget.RecyclerView
import app.model.ContentItem
import net.soldenia.androidtv.databinding.CategoryItemBinding

class CategoryViewHolder(
    val binding: CategoryItemBinding,
    val onCategoryItemFocus: (ContentItem) -> Unit,
    val onCategoryItemClick: (ContentItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
