/*
 * Renders a vertical catalog in which each row is one collection, made of an optional title, a
 * layout kind and its items. The layout's ordinal serves as the view type, so onCreateViewHolder
 * picks one of four holders from it: a fixed-height image button for banners, inflated layouts for
 * hero and trailer rows, and a horizontal grid line for every other layout. onBindViewHolder then
 * fills whichever holder it receives, loading images through Glide and passing item lists to the
 * nested VodCollectionAdapter. Focus changes inside grid lines go through Debouncer before
 * reaching onCatalogItemFocus, while clicks are passed straight on.
 */
package vod.catalog

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem
import app.services.Debouncer
import com.bumptech.glide.Glide
import focus.VodCollectionAdapter
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.vod.catalog.VodCatalogTrailerViewHolder
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.VodCollectionLayout
import playback.VideoHeight
import utils.isTablet

class VodCatalogAdapter(
    val onCatalogItemFocus: (item: UiVodItem) -> Unit,
    val onCatalogItemClick: (item: UiVodItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry is (title or null, layout, items). Assigning a new list does not redraw anything
     * by itself, so callers must notify the adapter afterwards.
     */
    var items: List<Triple<String?, VodCollectionLayout, List<UiVodItem>>> = listOf()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder turns this ordinal back into the enum with values()[viewType], so
        // both sides agree as long as they read the same enum.
        return items[position].second.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row image is requested at H1080 except the banner, which uses W1920.
        val imgHeight = VideoHeight.H1080
        // The destructured items shadows the adapter's list, so from here on items means this
        // row's own items.
        val (title, _, items) = items[position]

        when (holder) {
            is VodCatalogLineViewHolder -> {
                val context = holder.itemView.context
                // A null title hides the view with GONE so it takes no space, while any non-null
                // title, even an empty one, is shown. Holders are recycled, so both branches must
                // set visibility.
                title?.let { holder.title.apply {
                    text = it
                    visibility = View.VISIBLE
                } } ?: run { holder.title.visibility = View.GONE }

                if (context.isTablet()) {
                    // Let screen readers focus the title and the grid separately
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        holder.title.isScreenReaderFocusable = true
                        holder.grid.isScreenReaderFocusable = true
                    } else {
                        holder.title.isFocusable = true
                        holder.grid.isFocusable = true
                    }
                }

                (holder.grid.adapter as VodCollectionAdapter).setItems(items)
            }

            // Playlist entry
            is VodCatalogPlaylistViewHolder -> {
                // Only the first item's preview image is used as the backdrop. With no items, or a
                // null preview, nothing is loaded.
                items.firstOrNull()?.previewImg?.let {
                    Glide.with(holder.itemView.context)
                        .loadFormattedImgUrl(FormattedImgUrl(it, imgHeight))
                        .transform(CenterCrop(), RoundedCorners(8))
                        .into(holder.background)
                }
                title?.let {
                    holder.title.apply {
                        text = it
                        visibility = View.VISIBLE
                    }
                } ?: run { holder.title.visibility = View.GONE }
            }

            // Trailer display
            is VodCatalogTrailerViewHolder -> {
                // An empty row hides the preview. A non-empty row shows it and loads the first
                // item's preview image if it has one.
                if (items.isNotEmpty()) {
                    holder.previewImage.visibility = View.VISIBLE
                    items.first().previewImg?.let {
                        holder.previewImage.loadImage(
                            FormattedImgUrl(it, imgHeight),
                            CenterCrop(),
                            RoundedCorners(10)
                        )
                    }
                } else {
                    holder.previewImage.visibility = View.GONE
                }

                title?.let {
                    holder.titleView.apply {
                        text = it
                        visibility = View.VISIBLE
                    }
                } ?: run { holder.titleView.visibility = View.GONE }

                (holder.gridView.adapter as VodCollectionAdapter).setItems(items)
            }

            // Banner
            is VodCatalogBannerViewHolder -> {
                // Only the first item is used, and first() throws on an empty list, so banner rows
                // need at least one item. The stored item is what the holder's click listener
                // reports.
                holder.item = items.first()
                holder.item!!.itemImg?.let {
                    Glide.with(holder.itemView.context)
                        .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.W1920))
                        .into(holder.itemView as ImageView)
                }
                // A null or blank title falls back to the generic banner description, so a title
                // of "  " is read out as that string resource.
                holder.itemView.contentDescription = holder.item!!.title?.takeIf { it.isNotBlank() }
                    ?: holder.itemView.resources.getString(R.string.accessibility_banner_group_details_vod)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal produced by getItemViewType.
        return when (VodCollectionLayout.values()[viewType]) {
            VodCollectionLayout.BANNER -> {
                val imageButton = ImageButton(parent.context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        618
                    )
                    setPadding(0, 0 , 0, 0)

                    // Disable pressed feedback
                    background = null
                }

                VodCatalogBannerViewHolder(imageButton, onCatalogItemClick)
            }
            VodCollectionLayout.HERO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vod_catalog_playlist_item, parent, false)
                VodCatalogPlaylistViewHolder(view)
            }
            VodCollectionLayout.TRAILER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vod_catalog_trailer_item, parent, false)
                VodCatalogTrailerViewHolder(view, onCatalogItemFocus, onCatalogItemClick)
            }
            else -> {
                // Every layout other than BANNER, HERO and TRAILER becomes a titled horizontal
                // grid line.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vod_catalog_line_item, parent, false)
                val viewHolder = VodCatalogLineViewHolder(view)

                viewHolder.grid.apply {
                    when (VodCollectionLayout.values()[viewType]) {
                        // PORTALS lines get a fixed height from a dimension resource, and other
                        // layouts keep the inflated height.
                        VodCollectionLayout.PORTALS -> layoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.vod_portals_line_height))
                        else -> Unit
                    }
                    // Tells RecyclerView that changes to the grid's items never resize the grid
                    // itself.
                    setHasFixedSize(true)
                    // The focus callback wraps the item in a VodCatalogItemClickListener and hands
                    // it, along with hasFocus, to Debouncer. The listener later calls
                    // onCatalogItemFocus, and clicks go directly to onCatalogItemClick.
                    adapter = VodCollectionAdapter(
                        { item, hasFocus ->
                            Debouncer.debounce(hasFocus, VodCatalogItemClickListener(this@VodCatalogAdapter, item))
                        },
                        onCatalogItemClick,
                        VodCollectionLayout.values()[viewType],
                    )
                    // Leanback alignment percentages are measured from the grid's start edge.
                    // Tablets use 10% for both the item and the window offset, and other devices
                    // use 0% for the item and 5% for the window.
                    itemAlignmentOffsetPercent = if (context.isTablet()) 10f else 0f
                    windowAlignmentOffsetPercent = if (context.isTablet()) 10f else 5f
                }

                viewHolder
            }
        }
    }
}
