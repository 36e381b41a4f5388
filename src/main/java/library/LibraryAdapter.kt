/*
 * Feeds a RecyclerView from a mixed list in which a String becomes a section title and any other
 * entry is cast to a list of RecordItem and bound into four item slots. The view type is an
 * ItemViewType ordinal chosen in getItemViewType and decoded again in onCreateViewHolder and
 * onBindViewHolder, so the enum order is shared by all three. Callers fill items directly, and
 * LibraryDiffCallback compares an old and a new copy of that list for DiffUtil.
 */
package library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.databinding.LibraryItemTitleBinding
import net.soldenia.androidtv.databinding.LibraryLineBinding
import records.RecordItem

/**
 * Adapter for the library list.
 * Items are section titles ([String]) or rows of up to four [RecordItem]s.
 */
class LibraryAdapter(
  private val backgroundBlurCallback: ImageUrlListener,
  private val onItemClickListener: ViewItemListener<RecordItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * View types used to inflate the proper view
   */
  enum class ItemViewType {
    /**
     * The ordinals are the view type ints, so TITLE must stay 0 and CONTENT 1.
     */
    TITLE,
    CONTENT,
  }

  /** Items stored by the adapter. */
  val items: MutableList<Any> = mutableListOf()

    /** Current index.  */
    var selectedIndex: Int = 0

    override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    // An entry that is itself an ItemViewType yields its own ordinal; for example, "Recent" yields
    // 0 and listOf(a, b) yields 1.
    return when (item is ItemViewType) {
      true -> item.ordinal
      else -> when (item is String) {
        true -> ItemViewType.TITLE.ordinal
        else -> ItemViewType.CONTENT.ordinal
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // Indexes values() with the view type, so only 0 and 1 are accepted; every value but TITLE
    // gets a line holder.
    return when (ItemViewType.values()[viewType]) {
      ItemViewType.TITLE -> LibraryTitleViewHolder(
        LibraryItemTitleBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
      else -> LibraryLineViewHolder(
        backgroundBlurCallback,
        onItemClickListener,
        LibraryLineBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (ItemViewType.values()[holder.itemViewType]) {
      ItemViewType.TITLE -> {
        with(holder as LibraryTitleViewHolder) {
          binding.apply {
            // Shows the entry's toString, which for a String is the title itself.
            text.text = items[position].toString()
          }
        }
      }
      ItemViewType.CONTENT -> (holder as LibraryLineViewHolder).apply {
        @Suppress("UNCHECKED_CAST")
        items[position].let { item ->
          item as List<RecordItem>
          binding.apply {
            // A row with two records passes them to the first two slots and null to slots three
            // and four.
            bindItem(libraryItem1, item.getOrNull(0))
            bindItem(libraryItem2, item.getOrNull(1))
            bindItem(libraryItem3, item.getOrNull(2))
            bindItem(libraryItem4, item.getOrNull(3))
          }
        }
      }
    }
  }

  /**
   * Entries carry no separate id, so identity and content both use equals, and a changed row
   * counts as a removal plus an insertion rather than an in-place change.
   */
  class LibraryDiffCallback(
    val oldItems: List<Any>,
    val newItems: List<Any>
  ) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
      return newItems.size
    }

    override fun getOldListSize(): Int {
      return oldItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
  }
}
