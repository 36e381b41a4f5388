/*
 * Backs one row's grid of portal items with a plain list that submitItems replaces wholesale,
 * using ReplayItemDiffCallback to dispatch the changes. Holders report positions, and a
 * bounds-checked lookup turns them back into items, logging instead of throwing when a position is
 * out of range. Binding sets a plural subtitle for collections, an accessibility description for
 * programs, a lock badge and a sized image. Recycling cancels and clears that image.
 */
package app.replay2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ProgramDetails
import app.ui2.UICollectionItem
import app.ui2.UiPortalItem
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.ReplayCatalogItemBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import playback.PromosState
import playback.VideoHeight
import util.bitstream.Logger

class ReplayCatalogAdapter(
    private val onItemFocus: (UiPortalItem?) -> Unit,
    private val onItemClick: (UiPortalItem) -> Unit,
) : RecyclerView.Adapter<ReplayCatalogItemViewHolder>() {

    private val items = ArrayList<UiPortalItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReplayCatalogItemViewHolder(
            binding = ReplayCatalogItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            // -1 marks that no position is focused
            onFocus = { onItemFocus(if (it == -1) null else getItem(it)) },
            onClick = { getItem(it)?.let(onItemClick) },
        )

    override fun onBindViewHolder(holder: ReplayCatalogItemViewHolder, position: Int) {
        val currentItem = getItem(position) ?: return

        // The subtitle is written into the item object itself and recomputed on every bind. For
        // example, a program_count of 3 both selects the plural form and fills its format
        // argument.
        if (currentItem is UICollectionItem) with(holder.itemView.context.resources) {
            currentItem.subTitle =
                getQuantityString(R.plurals.replay_count_format, currentItem.program_count, currentItem.program_count)
        }
        if (currentItem is ProgramDetails) holder.itemView.contentDescription = currentItem.title

        // Check if it is locked
        holder.binding.replayCatalogItemLock.visibility = if (currentItem.statsSource == PromosState.Hidden) View.VISIBLE else View.GONE

        // image
        currentItem.itemImg?.let {
            Logger.loadImage(holder.binding.replayCatalogItemImage, FormattedImgUrl(it, VideoHeight.H200))
        }
    }

    override fun onViewRecycled(holder: ReplayCatalogItemViewHolder) {
        // Clearing the Glide request keeps a late image load from landing in a view that has been
        // reused for another item.
        Glide.with(holder.itemView.context).clear(holder.binding.replayCatalogItemImage)
        holder.binding.replayCatalogItemImage.setImageDrawable(null)
    }

    private fun getItem(position: Int): UiPortalItem? = items.getOrNull(position).also {
        if (it == null) {
            Logger.log(
                "ReplayItemAdapter",
                "Attempted to get item at $position when list size is ${items.size}"
            )
        }
    }

    fun submitItems(portalItems: List<UiPortalItem>) {
        // The diff must be computed against the old contents before they are replaced. Computing
        // it after clear would compare the new list with itself.
        val diff = DiffUtil.calculateDiff(ReplayItemDiffCallback(items, portalItems))
        items.clear()
        items.addAll(portalItems)
        diff.dispatchUpdatesTo(this)
    }
}
