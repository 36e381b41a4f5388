/*
 * Shows content items as tiles in one horizontal row, picking a layout per item format and
 * wrapping around the list when the row is limited and long. getItemViewType reports each item's
 * Format ordinal, and onCreateViewHolder turns it back into a Format to widen the image for VOD
 * and promo-banner tiles. onBindViewHolder fills in the thumbnail, lock state, focus and click
 * handlers, title and a subtitle chosen by item type. The items list is public and mutable: the
 * row adapter replaces its contents and then dispatches a diff from ContentDiffCallback.
 */
package app.content

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.CategoryItemBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import util.bitstream.Logger
import util.bitstream.setVisible
import app.model.ContentItem
import app.model.ProgramDetails
import app.channel.FocusChangeHandler
import app.parcel.UiVodItem
import banner.ProgramBanner
import app.ui2.ReplayItem
import livetv.LiveItem

class CategoryAdapter(
    private val onCategoryItemFocus: (ContentItem) -> Unit,
    private val onCategoryItemClick: (ContentItem) -> Unit,
    private val limitItems: Boolean,
) : RecyclerView.Adapter<CategoryViewHolder>() {
    var items = mutableListOf<ContentItem>()

    // With more than 3 items the row wraps around, so positions are taken modulo the list size
    override fun getItemCount(): Int = items.count().let { if (limitItems && it > 3) Int.MAX_VALUE else it }

    /**
     * onCreateViewHolder rebuilds the Format from this ordinal with Format.values(), so both sides
     * rely on the same enum order. An item with a null format throws here.
     */
    override fun getItemViewType(position: Int) = items[position % items.size].format!!.ordinal // save enum ordinal value

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // This uses the same wrap-around index as getItemViewType. With 5 items and limitItems
        // set, adapter position 12 binds items[2].
        val item = items[position % items.size]

        // Load thumbnail picture
        item.imageUrl?.run {
            Logger.loadImage(holder.binding.categoryImage, FormattedImgUrl(this, VideoHeight.H200))
        }
        // Only a LiveItem passes its start, scaled by 1000 (1,700 becomes 1,700,000). A missing
        // start and every other type pass 0.
        holder.binding.categoryLock.setChannelAccess(
            item.channelAccess,
            when (item) {
                is LiveItem -> (item.start ?: 0L) * 1000
                else -> 0L
            },
        )
        holder.itemView.onFocusChangeListener = FocusChangeHandler(holder, item, 1)
        holder.itemView.setOnClickListener { holder.onCategoryItemClick(item) }

        // Every item is cast to ProgramDetails to read its title, so an item of any other type
        // throws ClassCastException here.
        val title = (item as ProgramDetails).title
        holder.itemView.findViewById<TextView>(R.id.title).text = title
        // The title shows only when it is non-empty and isLive is exactly true. A null isLive
        // hides it.
        holder.itemView.findViewById<TextView>(R.id.title).setVisible(title.isNotEmpty() && item.isLive == true, true)

        // Live and banner items look up their channel's name, replays use the portal name and VOD
        // items use the first provider's name. Any other type, or a missing value, leaves null,
        // which clears the text and hides the view below.
        var subTitle: String? = null
        if (item is LiveItem) {
            subTitle = item.channelId?.let { ChannelEpgService.getLocalChannel(it)?.name }
        } else if (item is ProgramBanner) {
            subTitle = item.channelId?.let { ChannelEpgService.getLocalChannel(it)?.name }
        } else if (item is ReplayItem) {
            subTitle = item.portalName
        } else if (item is UiVodItem) {
            subTitle = item.providers?.getOrNull(0)?.name
        }
        holder.itemView.findViewById<TextView>(R.id.subTitle).text = subTitle
        holder.binding.subTitle.setVisible(subTitle?.isNotEmpty() == true && item.isLive == true, true)
        // Set accessibility label for category item
        with(holder.binding.root) {
            contentDescription = title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        with(binding) {
            when (Format.values()[viewType]) {
                Format.VOD -> {
                    // Only the image width changes, and it comes from a dimension resource. The
                    // height stays as the layout defines it. Formats other than VOD and promo
                    // banner keep the layout's width.
                    fun resize(width: Int) {
                        val layoutParams = root.findViewById<ImageButton>(R.id.categoryImage).layoutParams
                        layoutParams.width = root.resources.getDimensionPixelSize(width)
                        root.findViewById<ImageButton>(R.id.categoryImage).layoutParams = layoutParams
                    }
                    resize(R.dimen.image_portrait_width)
                }

                Format.PROMO_BANNER -> {
                    fun resize(width: Int) {
                        val layoutParams = root.findViewById<ImageButton>(R.id.categoryImage).layoutParams
                        layoutParams.width = root.resources.getDimensionPixelSize(width)
                        root.findViewById<ImageButton>(R.id.categoryImage).layoutParams = layoutParams
                    }
                    resize(R.dimen.image_banner_width)
                }

                Format.LIVE, Format.REPLAY, Format.RECORDING, Format.EXTERNAL -> Log.v("CategoryAdapter", "Default format type, no resize")

                else -> {}
            }
        }
        return CategoryViewHolder(binding, onCategoryItemFocus, onCategoryItemClick)
    }

    /**
     * Two entries count as the same item when they are equal. Contents are compared with equals.
     */
    class ContentDiffCallback(private val oldItems: List<ContentItem>, private val newItems: List<ContentItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Both checks use equals, so an item whose fields change is reported as removed and
         * inserted rather than changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
