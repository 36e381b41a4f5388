/*
 * Shows Tile2 items in a RecyclerView, inflating each row from replay_item and wrapping it in
 * ReplayItemViewHolder. The owner fills the public tiles list and sends the change notifications
 * itself. The view holder reports a click as a position, which is looked up in tiles and passed to
 * onTileClick.
 */
package app.replay.presenter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.Tile2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import com.bumptech.glide.Glide
import util.bitstream.inflate
import util.bitstream.setVisible

class ReplayAdapter(val onTileClick: (Tile2) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position-based lookup. After changing it, callers must notify the
     * adapter, as ReplayFragment.showTiles does.
     */
    val tiles = mutableListOf<Tile2>()

    override fun getItemCount() = tiles.size

    override fun getItemId(position: Int): Long = tiles[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReplayItemViewHolder(
            parent.inflate(R.layout.replay_item)
        ) { position ->
            onTileClick(tiles[position])
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ReplayItemViewHolder
        val discItem = tiles[position]
        // The banner is requested only when the tile has a light banner URL. It is loaded at the
        // VideoHeight.H396 format with an 8-pixel corner radius.
        discItem.pictures?.bannerLight?.let { url ->
            Glide.with(vh.itemView.context)
                .loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H396))
                .transform(RoundedCorners(8))
                .into(vh.imageView)
        }
        // The lock badge is shown or hidden on every bind, so a recycled row never keeps the
        // previous tile's badge state.
        vh.lockCorner.setVisible(discItem.isLocked)
        vh.tileView.contentDescription = discItem.name
    }
}
