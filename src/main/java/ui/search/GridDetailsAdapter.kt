/*
 * Shows a grid's VOD items as RecyclerView rows, each with a title and, when the item has a
 * picture, an image requested at VideoHeight.H320. Focus and click events come back from the
 * holder as positions and are turned into items here, and recycling undoes what binding set.
 */
package ui.search

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem
import net.soldenia.androidtv.databinding.GridVodItemBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import playback.VideoHeight
import util.bitstream.Logger
import com.bumptech.glide.Glide
import util.bitstream.inflate

/**
 * Adapter for a given VOD grid: shows the items in that grid.
 *
 * @param onItemFocus callback on item focus
 * @param onItemClick callback on item click
 */
internal class GridDetailsAdapter(
    private val onItemFocus: (UiVodItem) -> Unit,
    private val onItemClick: (UiVodItem) -> Unit,
) : ListAdapter<UiVodItem, RecyclerView.ViewHolder>(GridItemDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds GridItemViewHolder.
        holder as GridItemViewHolder
        val item = getItem(position)
        // No load starts when img is null, so the image keeps what onViewRecycled left: an empty
        // drawable.
        item.img?.let {
            Logger.loadImage(
                target = holder.binding.image,
                src = FormattedImgUrl(it, VideoHeight.H320)
            )
        }
        holder.binding.title.text = item.title
        holder.binding.image.contentDescription = item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GridItemViewHolder(
            binding = GridVodItemBinding.bind(parent.inflate(R.layout.grid_vod_item)),
            onFocus = { onItemFocus(getItem(it)) },
            onClick = { onItemClick(getItem(it)) },
        )

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as GridItemViewHolder
        holder.binding.image.let {
            // Cancels any pending load so a late result cannot land on a view rebound to another
            // item.
            Glide.with(it).clear(it)
            it.setImageDrawable(null)
        }
        holder.binding.title.text = null
        holder.binding.image.contentDescription = null
    }
}
