/*
 * Feeds a carousel of VOD items to a RecyclerView, sizing each cell by the chosen layout and
 * binding its image and content description. With more than three items, it reports Int.MAX_VALUE
 * positions. Binding, clicks and focus then map each position back to a real item by position %
 * items.size, so scrolling wraps around. setItems replaces the whole list and redraws everything,
 * and onViewRecycled clears the image and description so a reused cell shows nothing stale.
 */
package focus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.VodCollectionLayout
import app.parcel.UiVodItem
import playback.VideoHeight
import util.bitstream.Logger
import util.bitstream.inflate

class VodCollectionAdapter(
    private val onVodItemFocus: (UiVodItem, Boolean) -> Unit,
    private val onVodSaleItemClick: (UiVodItem) -> Unit,
    private val format: VodCollectionLayout = VodCollectionLayout.PORTRAIT
) : RecyclerView.Adapter<VodItemViewHolder>() {

    private val items = mutableListOf<UiVodItem>()

    /**
     * Example: 5 items give Int.MAX_VALUE positions, while 3 or fewer appear once each, without
     * wrapping.
     */
    override fun getItemCount(): Int =
        if (items.size > 3)
            // add an infinite effect to the carousel
            Int.MAX_VALUE
        else
            items.size


    override fun onBindViewHolder(holder: VodItemViewHolder, position: Int) {
        // Guards the modulo below, which would throw on division by zero with an empty list.
        if (items.size == 0) {
            return
        }

        val item = items[position % items.size]

        item.itemImg?.let { itemImg ->
            Logger.loadImage(holder.vodItemImage, FormattedImgUrl(itemImg, VideoHeight.H320))
        }

        // gridTitle applies when gridId is set, and portalName when portalId is set; a null pick
        // falls through to the next option and finally to title.
        holder.vodItemImage.contentDescription =
            item.gridId?.let { item.gridTitle } ?: item.portalId?.let { item.portalName }
                ?: item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodItemViewHolder {
        val view = parent.inflate(R.layout.vod_item)

        when (format) {
            VodCollectionLayout.LANDSCAPE -> view.setItemSize(
                R.dimen.vod_item_layout_landscape_width,
                R.dimen.vod_item_layout_default_height
            )
            VodCollectionLayout.PORTALS ->
            view.setItemSize(
                R.dimen.vod_item_layout_portals_width, R.dimen.vod_item_layout_portals_height,
            )
            else -> view.setItemSize(
                R.dimen.vod_item_layout_default_width,
                R.dimen.vod_item_layout_default_height
            )
        }

        // Example: with 4 items, a click at position 9 opens items[1].
        return VodItemViewHolder(view, { position: Int ->
            // need to translate the infinite list position to the items real index.
            onVodSaleItemClick.invoke(items[position % items.size])
        }, { position: Int, focused: Boolean ->
            onVodItemFocus(items[position % items.size], focused)
        })
    }

    override fun onViewRecycled(holder: VodItemViewHolder) {
        Glide.with(holder.itemView.context).clear(holder.vodItemImage)
        holder.vodItemImage.setImageDrawable(null)

        // Reset the content description since we don't have an item anymore.
        holder.vodItemImage.contentDescription = null
    }

    /**
     * Takes dimension resource ids, converts them to pixels and writes them into the view's
     * existing layout params.
     */
    private fun View.setItemSize(width: Int, height: Int) {
        val layoutParams = this.layoutParams
        layoutParams.width = resources.getDimensionPixelSize(width)
        layoutParams.height = resources.getDimensionPixelSize(height)
        setLayoutParams(layoutParams)
    }

    fun setItems(newItems: List<UiVodItem>) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()
    }
}
