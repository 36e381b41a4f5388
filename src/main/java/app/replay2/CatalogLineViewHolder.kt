/*
 * Holds one catalog row: a title view and a grid whose adapter is a ReplayCatalogAdapter, built
 * once per holder with the row's focus and click callbacks. CatalogLineAdapter sets the title and
 * submits the entries on each bind.
 */
package app.replay2

import androidx.recyclerview.widget.RecyclerView
import app.ui2.UiPortalItem
import net.soldenia.androidtv.databinding.ReplayCatalogLineItemBinding

class CatalogLineViewHolder(
    binding: ReplayCatalogLineItemBinding,
    onCatalogItemFocus: (UiPortalItem?) -> Unit,
    onCatalogItemClick: (UiPortalItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    val catalogAdapter = ReplayCatalogAdapter(
        onItemFocus = onCatalogItemFocus,
        onItemClick = onCatalogItemClick,
    )

    val title = binding.replayCatalogTitle

    init {
        with(binding.replayCatalogGridView) {
            setHasFixedSize(true)
            adapter = catalogAdapter
            windowAlignmentOffsetPercent = 5f
            itemAlignmentOffsetPercent = 0f
        }
    }
}
