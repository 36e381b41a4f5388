/*
 * Function object that forwards each call to the holder's onProgramEndedCallback.
 */
package app.channel

import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class ProgramEndedReference(private val holder: ChannelViewHolder) : () -> Unit {
    override fun invoke() {
        holder.onProgramEndedCallback()
    }
}
