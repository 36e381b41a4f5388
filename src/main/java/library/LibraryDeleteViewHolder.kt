/*
 * Holds one row of the delete list and keeps its border in step with focus and checkbox state.
 * When the row gains focus, it passes that focus on to its checkbox.
 */
package library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.databinding.LibraryDeleteItemBinding
import net.soldenia.androidtv.storf.R
import records.RecordItem

class LibraryDeleteViewHolder(
    val binding: LibraryDeleteItemBinding,
    val onItemClickListener: ViewItemListener<RecordItem>,
    val canSelect: (Int) -> Boolean,
    val onSelectionChanged: (Int, Boolean) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        binding.root.setOnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }
    }

    private fun onFocusChange(v: View, hasFocus: Boolean) {
        binding.root.background =
            when {
                // A checked row keeps its border even after focus leaves it. Only rows that are
                // both unchecked and unfocused get the transparent border.
                hasFocus || binding.targetCheckbox.isChecked -> binding.root.context.getDrawable(R.drawable.library_item_corner_border)

                else -> binding.root.context.getDrawable(R.drawable.transparent_item_corner_border)
            }

        if (hasFocus && binding.root.hasFocus()) binding.targetCheckbox.requestFocus()
    }
}
