/*
 * Wires the item's root view so that focus changes go through FocusChangeListener with this
 * holder, and clicks report a position through setOnPositionClickListener.
 */
package app.replay2

import androidx.recyclerview.widget.RecyclerView
import app.util.setOnPositionClickListener
import net.soldenia.androidtv.databinding.ReplayCatalogItemBinding

class ReplayCatalogItemViewHolder(
    val binding: ReplayCatalogItemBinding,
    onFocus: (Int) -> Unit,
    onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.onFocusChangeListener = FocusChangeListener(onFocus, receiver = this)
        setOnPositionClickListener(onClick)
    }
}
