package ui.search

import androidx.recyclerview.widget.DiffUtil
import app.parcel.UiVodItem

/**
 * ListAdapter treats two items as the same row when vodId matches. An unequal item with the same
 * id is rebound in place, not removed and reinserted.
 */
class GridItemDiffCallback : DiffUtil.ItemCallback<UiVodItem>() {
    override fun areItemsTheSame(oldItem: UiVodItem, newItem: UiVodItem): Boolean =
        oldItem.vodId == newItem.vodId

    override fun areContentsTheSame(oldItem: UiVodItem, newItem: UiVodItem): Boolean =
        oldItem == newItem
}
