/*
 * Drives a vertical list of category rows, each holding a horizontal grid whose CategoryAdapter
 * shows that row's items. updateRows diffs the new rows against the stored list, replaces the list
 * and dispatches the changes. onBindViewHolder then diffs each row's contents into the nested
 * adapter. Each grid gets its CategoryAdapter in onCreateViewHolder, and onBindViewHolder casts
 * back to that type. Until updateRows runs, one placeholder row with an empty title and a single
 * empty live item is shown.
 */
package app.content

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import playback.PromosState
import livetv.LiveItem
import app.model.CategoryLineItem
import app.model.ContentItem
import util.bitstream.Logger

class CategoryRowAdapter(
    private val onCategoryItemFocus: (ContentItem) -> Unit,
    private val onCategoryItemClick: (ContentItem) -> Unit,
    private val rowHeight: Int?,
    private val limitItems: Boolean,
) : RecyclerView.Adapter<CategoryRowHolder>() {

    // Placeholder row shown until real rows are set
    private val rows: MutableList<CategoryLineItem> =
        mutableListOf(CategoryLineItem("", listOf(LiveItem(null, null, PromosState.NoPromos, null, null, null))))

    override fun getItemCount(): Int = rows.size

    /**
     * Rows with more than 3 items get view type 1, which keeps their holders recycled apart from
     * shorter rows. Both types inflate the same layout.
     */
    override fun getItemViewType(position: Int) = if (rows[position].contents.count() > 3) 1 else 0

    override fun onBindViewHolder(holder: CategoryRowHolder, position: Int) {
        val row = rows[position]
        holder.titleView?.text = row.title

        holder.gridView?.apply {
            // This is the nested adapter's own list object, not a copy. The diff must therefore be
            // calculated before clear() below, since the callback reads this same list.
            val oldItems = (adapter as CategoryAdapter).items
            val newItems = row.contents
            val diffCallback = CategoryAdapter.ContentDiffCallback(oldItems, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            (adapter as CategoryAdapter).items.clear()
            (adapter as CategoryAdapter).items.addAll(newItems)
            diffResult.dispatchUpdatesTo((adapter as CategoryAdapter))

            // Lays the row out again once the nested grid has taken its new items.
            post { holder.gridView?.requestLayout() }
        }

        val context = holder.itemView.context
        // On television devices the title and grid are made reachable by screen readers. API 28
        // and later use isScreenReaderFocusable; older versions fall back to plain focusability.
        if (Logger.isTelevision(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                holder.titleView?.isScreenReaderFocusable = true
                holder.gridView?.isScreenReaderFocusable = true
            } else {
                holder.titleView?.isFocusable = true
                holder.gridView?.isFocusable = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryRowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_line_item, parent, false)
        // When given, rowHeight overrides the inflated row's height in pixels. A null value keeps
        // the layout's height.
        rowHeight?.also {
            val layoutParams = view.layoutParams
            layoutParams.height = it
            view.layoutParams = layoutParams
        }
        val holder = CategoryRowHolder(view)
        holder.gridView?.apply {
            setHasFixedSize(true)
            adapter = CategoryAdapter(onCategoryItemFocus, onCategoryItemClick, limitItems)
            // Each item aligns at its own leading edge, and the focused item sits 5 percent into
            // the grid's window.
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffsetPercent = 5f
        }
        return holder
    }

    fun updateRows(newRows: List<CategoryLineItem>) {
        val diffCallback = RowDiffCallback(rows, newRows)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        rows.clear()
        rows.addAll(newRows)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Rows are matched by title, so two rows with the same title are treated as one item. An
     * equal-titled row whose contents differ by equals is reported as changed and rebound.
     */
    class RowDiffCallback(private val oldItems: List<CategoryLineItem>, private val newRows: List<CategoryLineItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newRows.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].title == newRows[newItemPosition].title

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newRows[newItemPosition]
    }
}
