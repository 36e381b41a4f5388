/*
 * View holder for one next-program row that keeps its inflated binding and, on creation, puts a
 * FocusChangeHandler built from itself, the listener and 4 on its root view.
 */
package id

import androidx.recyclerview.widget.RecyclerView
import app.channel.FocusChangeHandler
import net.soldenia.androidtv.databinding.PlayerEpgNextBinding

class NextProgramViewHolder(val binding: PlayerEpgNextBinding, currentProgramListener: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnFocusChangeListener(FocusChangeHandler(this, currentProgramListener, 4))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
