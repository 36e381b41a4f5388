/*
 * Shows a mutable list of search results as cards, and turns the position a holder reports on
 * click or focus back into the item at that position for the two callbacks. Each item's display
 * type becomes its view type, so holders built with episode-specific layout changes are only
 * reused for items of that type. Binding loads the main picture through Glide. Recycling cancels
 * that load and blanks the image, so a reused card never shows a stale picture.
 */
package app.search

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.CategoryItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import search.result.ContentType
import search.result.SearchResultItem
import util.bitstream.Logger

class SearchResultsAdapter(
    private val focusCallback: (SearchResultItem?) -> Unit,
    private val clickCallback: (SearchResultItem) -> Unit
) : RecyclerView.Adapter<SearchItemViewHolder>() {

    /**
     * Positions reported by the holders index straight into this list, so it has to match what
     * RecyclerView was last notified of.
     */
    val items = mutableListOf<SearchResultItem>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].displayType.ordinal

    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        val item = items[position]
        // Only items with a main picture start an image load; others keep the view's current
        // drawable, which is null after recycling.
        item.pictures?.main?.let {
            val context = holder.itemView.context
            if (context != null && Logger.isValidContext(context)) {
                Glide.with(holder.image)
                    .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200))
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(holder.image)
            } else Logger.warn("SearchItemViewHolder", "context ${holder.itemView.context} not valid for Glide at position ${holder.bindingAdapterPosition}.")
        }
        holder.title.text = item.title
        // An empty title collapses the text view so it takes no space on the card.
        holder.title.visibility = if (item.title.isNotEmpty()) View.VISIBLE else View.GONE
        holder.lock.setChannelAccess(item.channelAccess, item.programStart)

        holder.image.contentDescription = item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {
        val item = CategoryItemBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        // getOrNull gives null for an out-of-range view type, so only a view type equal to the
        // EPISODE ordinal narrows the image width to 150 pixels.
        if (ContentType.values().getOrNull(viewType) == ContentType.EPISODE) {
            item.categoryImage.layoutParams = item.categoryImage.layoutParams.apply {
                this.width = 150
            }
        }
        return SearchItemViewHolder(
            itemBinding = item,
            onClick = { position -> clickCallback(items[position]) },
            onFocus = { position -> focusCallback(position?.let { items[it] }) }
        )
    }

    override fun onViewRecycled(holder: SearchItemViewHolder) {
        Glide.with(holder.image).clear(holder.image)
        holder.image.setImageDrawable(null)
    }
}
