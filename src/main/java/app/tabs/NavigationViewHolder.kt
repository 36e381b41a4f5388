/*
 * Holds one CollapsibleButton as the item view, registers the click callback at construction and
 * carries a mutable shadowApplied flag.
 */
package app.tabs

import androidx.recyclerview.widget.RecyclerView
import app.player.CollapsibleButton
import app.util.setOnPositionClickListener

class NavigationViewHolder(
    val button: CollapsibleButton,
    onItemSelected: (Int) -> Unit,
) : RecyclerView.ViewHolder(button) {
    var shadowApplied = false

    init {
        setOnPositionClickListener(onItemSelected)
    }
}
