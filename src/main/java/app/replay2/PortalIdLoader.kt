/*
 * Fetches a portal's program details on the IO dispatcher, then looks up that program's channel.
 * Only if both are found does it hand the combined UIPortal to the presenter's listener, on the
 * caller's dispatcher. A missing result at either step ends the load silently.
 */
package app.replay2

import app.ui2.UIPortal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService

class PortalIdLoader(private val portalId: String, private val presenter: ReplayDetailsPresenter) {
    suspend fun load() {
        withContext(Dispatchers.IO) { ReplayRepository.getPortalContent(portalId) }
            ?.let { programDetails ->
                ChannelEpgService.getChannel(programDetails.channelId)?.let { channelEpg ->
                    presenter.listener.onReplayDetails(UIPortal(channelEpg, programDetails))
                }
            }
    }
}
