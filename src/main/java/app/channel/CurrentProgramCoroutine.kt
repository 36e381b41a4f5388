/*
 * Refreshes one channel item. It loads the channel's programme data, picks the programme airing
 * now, rebuilds the item through the presenter with the old channel number, and delivers the
 * result to onUpdate on the main dispatcher.
 */
package app.channel

import app.channel2.ChannelItem
import app.text.getCurrentProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

class CurrentProgramCoroutine(
    private val channelItem: ChannelItem,
    private val presenter: ChannelPresenter,
    private val onUpdate: (ChannelItem) -> Unit,
) {
    suspend fun run() {
        val (channelData, programs) = ChannelEpgService.getChannelPrograms(channelItem.channelId)
        // A missing programme list or no programme airing now ends the run without calling
        // onUpdate.
        val currentProgram = programs?.getCurrentProgram() ?: return
        val newChannelItem =
            presenter.createChannelItem(channelItem.number, channelData, currentProgram)
        withContext(Dispatchers.Main) { NotifyCurrentProgram(onUpdate, newChannelItem).run() }
    }

    private class NotifyCurrentProgram(
        private val onUpdate: (ChannelItem) -> Unit,
        private val item: ChannelItem,
    ) {
        fun run() = onUpdate(item)
    }
}
