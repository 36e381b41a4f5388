/*
 * Shows a list of named categories, where each row holds its own catalog of portal items.
 * ListAdapter diffs the category lists. Each bind pushes the category's entries into that row
 * holder's nested ReplayCatalogAdapter, and recycling a row empties the nested list. The focus and
 * click callbacks are passed unchanged to every row.
 */
package app.replay2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui2.UIPortalCategory
import app.ui2.UiPortalItem
import net.soldenia.androidtv.databinding.ReplayCatalogLineItemBinding

class CatalogLineAdapter(
    val onItemFocus: (UiPortalItem?) -> Unit,
    val onItemClick: (UiPortalItem) -> Unit,
) : ListAdapter<UIPortalCategory, CatalogLineViewHolder>(CatalogLineDiffCallback()) {

    class CatalogLineDiffCallback : DiffUtil.ItemCallback<UIPortalCategory>() {
        /**
         * Identity is the category name alone, so a renamed category is treated as one removal
         * plus one insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: UIPortalCategory, newItem: UIPortalCategory) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: UIPortalCategory, newItem: UIPortalCategory) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CatalogLineViewHolder {
        val binding = ReplayCatalogLineItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CatalogLineViewHolder(
            binding = binding,
            onCatalogItemFocus = onItemFocus,
            onCatalogItemClick = onItemClick,
        )
    }

    override fun onBindViewHolder(holder: CatalogLineViewHolder, position: Int) {
        val categoryItem = getItem(position)
        holder.title.text = categoryItem.name
        holder.catalogAdapter.submitItems(categoryItem.entries)
    }

    override fun onViewRecycled(holder: CatalogLineViewHolder) {
        // Emptying on recycle means a reused row starts blank until the next bind submits its
        // entries.
        holder.catalogAdapter.submitItems(emptyList())
    }
}
