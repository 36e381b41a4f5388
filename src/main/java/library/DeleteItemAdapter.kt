/*
 * Shows records as rows that can be ticked, keeping each tick in a Boolean list indexed by adapter
 * position. Each holder reaches that list only through a CheckedLookup and a CheckedSetter bound
 * to this adapter, and each binding restores the checkbox and forwards changes to the row
 * listener. getCheckedItems turns the true entries back into records, so the flags and the
 * submitted list must share the same positions.
 */
package library

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchClickListener
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.databinding.LibraryDeleteItemBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import liveprogress.LiveProgressRingData
import playback.VideoHeight
import records.RecordItem
import util.bitstream.canLoadImages

class DeleteItemAdapter(
  private val onItemClickListener: ViewItemListener<RecordItem>
) : ListAdapter<RecordItem, RecyclerView.ViewHolder>(DeleteDiffCallback()) {

  /**
   * The adapter never sizes this list, so an entry must exist before a position is set or read,
   * and every index here must be a valid position in the current list.
   */
  val checkedStates: MutableList<Boolean> = mutableListOf()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    with(holder as LibraryDeleteViewHolder) {
      val item = getItem(position)
      if (binding.root.context.canLoadImages()) {
        // Requests the thumbnail at the H200 size, center-cropped and then rounded with an 8 pixel
        // corner radius.
        Glide.with(binding.root.context).loadFormattedImgUrl(
          FormattedImgUrl(item.itemImg, VideoHeight.H200)
        ).transform(CenterCrop(), RoundedCorners(8)).into(binding.image)
      }
      binding.progressRing.setData(
        LiveProgressRingData(
          null,
          null,
          item.channelLogoUrl,
          VideoHeight.H88,
          item.channelColor
        ),
        null
      )
      binding.progressRing.refreshData()
      binding.title.text = item.title
      binding.info.text = item.subTitle
      val isChecked = canSelect(bindingAdapterPosition)
      // Detaches the listener before setting the state, so restoring a recycled checkbox does not
      // report a change for the row it showed before.
      binding.targetCheckbox.setOnCheckedChangeListener(null)
      binding.targetCheckbox.isChecked = isChecked
      // Ticking or unticking stores the state at this position, then lets the screen recount.
      binding.targetCheckbox.setOnCheckedChangeListener { checkbox, checked ->
        onSelectionChanged(bindingAdapterPosition, checked)
        onItemClickListener.onItemClick(checkbox, item)
      }
      binding.root.setOnClickListener(
        DispatchClickListener(
          this,
          item
        )
      )

    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // The lookup and setter let the holder read and write checkedStates by position without
    // holding the list itself.
    return LibraryDeleteViewHolder(
      LibraryDeleteItemBinding.inflate(
        LayoutInflater.from(parent.context)
      ),
      onItemClickListener,
      CheckedLookup(this),
      CheckedSetter(this)
    )
  }

  fun getCheckedItems(): List<RecordItem> {
    // For example, flags [true, false, true] return the records at positions 0 and 2.
    return checkedStates.mapIndexedNotNull { index, b ->
      if (b) getItem(index) else null
    }
  }

  /**
   * Matches records by id, so a record whose fields change keeps its row and is rebound in place,
   * while full equality decides whether a rebind is needed.
   */
  class DeleteDiffCallback : DiffUtil.ItemCallback<RecordItem>() {
    override fun areItemsTheSame(oldItem: RecordItem, newItem: RecordItem): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecordItem, newItem: RecordItem): Boolean {
      return oldItem == newItem
    }
  }

}
