/*
 * Shows the channels of an offer in a RecyclerView, capped at 36 cells. When there are 36 or more
 * channels, the last cell becomes a counter of the channels it replaces and hides. Callers fill
 * the public channels list directly. ChannelDiffCallback compares two channel lists, by id and by
 * value, for use with DiffUtil.
 */
package player.purchase

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.ui.views.LiveProgressRing
import playback.VideoHeight

class OfferChannelsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MAX_COUNT = 36
        private const val CHANNEL_TYPE = 0
        private const val MORE_TYPE = 1
    }

    /**
     * The adapter keeps no copy of this list, so edits appear only after a notify call or a diff
     * dispatch.
     */
    val channels = mutableListOf<ChannelData>()

    /**
     * 50 channels give 36 cells, and 10 channels give 10.
     */
    override fun getItemCount(): Int = minOf(channels.size, MAX_COUNT)

    /**
     * Only index 35 becomes the counter, and that index exists only when there are at least 36
     * channels.
     */
    override fun getItemViewType(position: Int): Int = if (position == MAX_COUNT - 1) {
        MORE_TYPE
    } else {
        CHANNEL_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This runs for every position, but only a ChannelViewHolder gets a logo. A channel with
        // no light icon hides the ring so a recycled logo is not shown.
        channels[position].iconLight?.let { logoUrl ->
            (holder as? ChannelViewHolder)
                ?.liveProgressRing
                ?.apply {
                    visibility = View.VISIBLE
                    urlLogo = FormattedImgUrl(logoUrl, VideoHeight.H200)
                    refreshData()
                }
        } ?: (holder as? ChannelViewHolder)?.liveProgressRing?.apply { visibility = View.INVISIBLE }
        (holder as? MoreViewHolder)?.let {
            it.moreNumberView?.apply {
                // The counter takes the place of the 36th channel, so it counts that channel too.
                // With 50 channels, 50 + 1 - 36 = 15, the same as the 15 channels past the 35 logo
                // cells.
                val totalNumber = channels.size
                Log.d(
                    OfferChannelsAdapter::class.java.simpleName,
                    "More than $MAX_COUNT channels, have to compute, list has $totalNumber elements"
                )
                text = context.resources.getString(
                    R.string.purchase_selection_more_number,
                    (totalNumber + 1 - MAX_COUNT).toString()
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only these two constants, so the throw is never reached through
        // this adapter's own view types.
        return when (viewType) {
            CHANNEL_TYPE -> ChannelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.offer_channel_item, parent, false)
            )
            MORE_TYPE -> MoreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.offer_channel_more_item, parent, false)
            )
            else -> throw RuntimeException("View Holder not found")
        }
    }

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val liveProgressRing: LiveProgressRing = view.findViewById(R.id.liveProgressRing)
    }

    class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreNumberView: TextView = view.findViewById(R.id.offer_channel_more_number)
    }

    /**
     * The callback sizes itself from the full lists, not from the 36-cell cap. Rows are the same
     * item when their ids match, and unchanged when the whole ChannelData values are equal.
     */
    class ChannelDiffCallback(
        private val oldItems: List<ChannelData>,
        private val newItems: List<ChannelData>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem == newItem
        }
    }
}
