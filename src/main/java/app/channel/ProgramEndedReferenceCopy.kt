/*
 * Function object whose every invocation goes straight to the holder's onProgramEndedCallback.
 */
package app.channel

import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder

internal class ProgramEndedReferenceAlt(private val holder: ChannelViewHolder) : () -> Unit {
    override fun invoke() {
        holder.onProgramEndedCallback()
    }
}
