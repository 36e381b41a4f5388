/*
 * When invoked, it stops the holder's current playback and reports the current item's image URL to
 * callback. It then starts the player with that item's source URL and channelId.
 */
package app.channel

import app.ui.listeners.ImageUrlListener
import app.ui.listeners.LockableView
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class ImageLoadCallback(
    private val holder: ChannelViewHolder,
    private val channelId: String,
    private val callback: ImageUrlListener,
) : LockableView {
    override fun invoke() {
        holder.clearPlayer()
        holder.currentItem?.imgUrl?.let(callback::onImageUrlSelected)
        holder.currentItem?.playerSourceUrl?.let { playerSourceUrl ->
            holder.startPlayer(playerSourceUrl, channelId)
        }
    }
}
