/*
 * Binds channel items to ChannelViewHolder rows and drives a live stream preview for each row.
 * Binding schedules a preview start 100 ms later. Gaining focus records the row in boundHolder and
 * selectedIndex and starts the preview. Losing focus stops PlayerManager and clears the row's
 * player. Recycling a row cancels its pending handler work and clears its player and Glide image.
 * ChannelDiffCallback matches items by channelId and compares their contents with equals.
 */
package app.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.channel2.ChannelItem
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.ChannelItemBinding
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

/**
 * Adapter for a list of channels.
 */
class ChannelListAdapter(
  val backgroundBlurCallback: ImageUrlListener,
  private val onItemClickListener: ViewItemListener<ChannelItem>,
  private val onItemFocusListener: ((item: ChannelItem?,
      onFocus: (ChannelItem) -> Unit) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var items: List<ChannelItem> = emptyList()

  var boundHolder: ChannelViewHolder? = null

  var selectedIndex = 0

  /** Returns the number of items in the list */
  override fun getItemCount(): Int {
    return items.size
  }

  /** Returns an id derived from the channel id of the item at [position]. */
  override fun getItemId(position: Int): Long {
    // Distinct channel ids can share a hash code, so they can map to the same id here.
    return items[position].channelId.hashCode().toLong()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = (holder as ChannelViewHolder)
    val item = items[position]
    vh.bindItem(item)
    vh.currentItem = item
    // The delayed start is cancelled in onViewRecycled, which clears this handler's callbacks.
    vh.handler.postDelayed({ vh.startStream() }, 100)
    vh.itemView.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        boundHolder = vh
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row awaits a layout pass.
        selectedIndex = vh.adapterPosition
        vh.startStream()
      } else {
        // The preview stops when focus leaves the channel.
        PlayerManager.stop()
        vh.playerStarted = false
        vh.clearPlayer()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ChannelViewHolder(
        ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemClickListener,
        onItemFocusListener)
  }

  /**
   * Without the callback removal, a recycled holder could still run the delayed startStream posted
   * during binding.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    (holder as ChannelViewHolder).handler.removeCallbacksAndMessages(null)
    holder.clearPlayer()
    Glide.with(holder.itemView.context).clear(holder.channelImage)
  }

  class ChannelDiffCallback(
    private val oldList: List<ChannelItem>,
    private val newList: List<ChannelItem>
  ) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        (oldList[oldItemPosition].channelId == newList[newItemPosition].channelId)

    /**
     * The result depends on ChannelItem's equals.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
  }
}
