/*
 * Compares two portal item lists for DiffUtil. Items are matched by label alone, and a matched
 * pair counts as unchanged only when the two items are equal.
 */
package app.replay2

import androidx.recyclerview.widget.DiffUtil
import app.ui2.UiPortalItem

class ReplayItemDiffCallback(
    private val oldItems: List<UiPortalItem>,
    private val newItems: List<UiPortalItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].label == newItems[newItemPosition].label

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
