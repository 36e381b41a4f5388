/*
 * Holds the title, image and lock views of one search result card, and wires the card's click and
 * focus events to position-based callbacks through ClickHandler and FocusChangeHandler.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import app.channel.ClickHandler
import app.channel.FocusChangeHandler
import net.soldenia.androidtv.databinding.CategoryItemBinding

class SearchItemViewHolder(
    itemBinding: CategoryItemBinding,
    onClick: (Int) -> Unit,
    onFocus: (Int?) -> Unit
) : RecyclerView.ViewHolder(itemBinding.root) {

    val title = itemBinding.title
    val image = itemBinding.categoryImage
    val lock = itemBinding.categoryLock

    init {
        itemView.setOnClickListener(ClickHandler(this, onClick, 2))
        itemView.onFocusChangeListener = FocusChangeHandler(onFocus, this, 3)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
