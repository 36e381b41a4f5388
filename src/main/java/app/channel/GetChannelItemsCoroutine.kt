/*
 * Rebuilds the full channel list while holding the presenter's mutex. It first checks whether a
 * recent refresh can be kept, then builds one ChannelItem per numbered channel on the IO
 * dispatcher, stamps lastRefresh, and passes the list to the view on the main dispatcher. Because
 * the lock is held throughout, a second caller waits and may then hit the skip check.
 */
package app.channel

import android.util.Log
import app.channel2.ChannelItem
import app.text.getCurrentProgram
import util.bitstream.bothNotNull
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

class GetChannelItemsCoroutine(private val presenter: ChannelPresenter) {
    suspend fun run() {
        presenter.mutex.withLock {
            // Skip if the last refresh is newer than the rights refresh and less than 30 minutes old
            bothNotNull(presenter.lastRefresh, ChannelEpgService.rightsLastRefresh)?.let { (channelRefresh, rightsRefresh) ->
                val now = Calendar.getInstance()
                // now becomes a cutoff 30 minutes back; at 12:00 a refresh from 11:45 is newer
                // than the cutoff and still counts as fresh.
                now.add(Calendar.MINUTE, -30)
                // If a refresh is valid return and abort this one
                if (channelRefresh > rightsRefresh && channelRefresh > now) {
                    Log.v(ChannelPresenter::class.java.simpleName, "Last refresh to close, skipping this one")
                    // This return leaves run from inside withLock, which still releases the mutex.
                    return
                }
            }
            val channelItems = mutableListOf<ChannelItem>()
            withContext(Dispatchers.IO) {
                CollectChannelItems(channelItems, presenter).run()
            }
            // Set only after collection finishes without throwing, so a failed load keeps the old
            // time and the next call retries.
            presenter.lastRefresh = Calendar.getInstance()
            withContext(Dispatchers.Main) {
                ApplyChannelItems(presenter, channelItems).run()
            }
        }
    }

    private class CollectChannelItems(
        private val list: MutableList<ChannelItem>,
        private val presenter: ChannelPresenter,
    ) {
        suspend fun run() {
            // Each entry is unpacked into channel number, channel data and programme list; a null
            // programme list gives an item with no current programme.
            for ((index, channel, programs) in ChannelEpgService.getNumbersChannelsPrograms()) {
                list.add(
                    presenter.createChannelItem(
                        index,
                        channel,
                        programs?.getCurrentProgram(),
                    ),
                )
            }
        }
    }

    private class ApplyChannelItems(
        private val presenter: ChannelPresenter,
        private val channels: List<ChannelItem>,
    ) {
        fun run() = presenter.view.onItemsUpdated(channels)
    }
}
