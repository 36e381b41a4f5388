/*
 * Treats two rows as the same program when playerId matches, and as needing no rebind only when
 * the whole objects are equal.
 */
package id

import androidx.recyclerview.widget.DiffUtil
import app.player.PlayerChannelData

class ProgramDiffCallback : DiffUtil.ItemCallback<PlayerChannelData>() {
    override fun areContentsTheSame(oldItem: PlayerChannelData, newItem: PlayerChannelData): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: PlayerChannelData, newItem: PlayerChannelData): Boolean = oldItem.playerId == newItem.playerId
}
