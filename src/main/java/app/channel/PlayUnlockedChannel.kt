/*
 * Callback for a refreshed channel item. It starts the player and updates the shown programme only
 * when the stream type is UNLOCK and the holder's view has focus.
 */
package app.channel

import android.util.Log
import app.channel2.ChannelItem
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder
import net.soldenia.core.model.PlayerStreamType

internal class PlayUnlockedChannel(
    private val holder: ChannelViewHolder,
    private val channelId: String,
) : (ChannelItem) -> Unit {
    override fun invoke(updatedChannelItem: ChannelItem) {
        if (updatedChannelItem.streamType == PlayerStreamType.UNLOCK && holder.itemView.hasFocus()) {
            Log.d(ChannelViewHolder::class.java.simpleName, "Channel is unlocked and have focus, play it")
            // The source URL and name come from the holder's current item, not from
            // updatedChannelItem.
            holder.startPlayer(holder.currentItem?.playerSourceUrl, holder.currentItem?.channelName)
            holder.updateProgram(updatedChannelItem)
        }
    }
}
