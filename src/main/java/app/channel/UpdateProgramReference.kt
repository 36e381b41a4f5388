/*
 * Function object that passes each received ChannelItem on to the holder's updateProgram.
 */
package app.channel

import app.channel2.ChannelItem
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class UpdateProgramReference(private val holder: ChannelViewHolder) : (ChannelItem) -> Unit {
    override fun invoke(channelItem: ChannelItem) {
        holder.updateProgram(channelItem)
    }
}
