/*
 * Tells the list adapter how to match and compare UiProfile entries when the list changes.
 */
package app.ui.animation

import androidx.recyclerview.widget.DiffUtil

class ProfileDiffCallback : DiffUtil.ItemCallback<UiProfile>() {
    override fun areItemsTheSame(oldItem: UiProfile, newItem: UiProfile): Boolean {
        // Items match by class alone, so any two user profiles count as the same item and differ
        // only by content.
        return oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: UiProfile, newItem: UiProfile) = oldItem == newItem
}
