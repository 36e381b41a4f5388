@file:JvmName("ViewHolderExtensions")

package app.util

import androidx.recyclerview.widget.RecyclerView

/** Runs the action only while the holder is bound to an adapter position */
fun RecyclerView.ViewHolder.withPosition(action: () -> Unit) {
    if (bindingAdapterPosition != RecyclerView.NO_POSITION) action()
}

/** Passes the holder's adapter position to the action; a holder without one is skipped */
fun RecyclerView.ViewHolder.withAdapterPosition(action: (Int) -> Unit) {
    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(action)
}

/** Clicks on the item view report the holder's adapter position */
fun RecyclerView.ViewHolder.setOnPositionClickListener(onClick: (Int) -> Unit) {
    itemView.setOnClickListener { withAdapterPosition(onClick) }
}
