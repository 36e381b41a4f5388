/*
 * Looks up a channel's local number and, on presenter.mainDispatcher, shows it or hides the number
 * when the lookup returns null.
 */
package ui.search.program

import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

class LiveChannelNumberCoroutine (
    private val channelId: String,
    private val presenter: MultiProgramPresenter,
) {
    suspend fun getChannelNumberForLive() {
        val channelNumber = ChannelEpgService.getLocalNumber(channelId)
        withContext(presenter.mainDispatcher) {
            if (channelNumber == null) {
                presenter.view.hideChannelNumber()
            } else {
                presenter.view.showChannelNumber(channelNumber)
            }
        }
    }
}
