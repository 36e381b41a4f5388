/*
 * Holds one grid item's binding and reports focus gain and clicks on its image as adapter
 * positions. Losing focus is ignored.
 */
package ui.search

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.GridVodItemBinding

internal class GridItemViewHolder(
    val binding: GridVodItemBinding,
    onFocus: (position: Int) -> Unit,
    onClick: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.image.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && adapterPosition != RecyclerView.NO_POSITION) onFocus(adapterPosition)
        }
        binding.image.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onClick(adapterPosition) }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
