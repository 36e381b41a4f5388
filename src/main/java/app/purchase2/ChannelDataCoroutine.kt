/*
 * Looks a channel up by id and has the presenter's view show it, or show an error when none is
 * found.
 */
package app.purchase2

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.ChannelEpgService

suspend fun CoroutineScope.ChannelDataCoroutine(channelId: String, presenter: SeeOffersPresenter) {

    val channel = ChannelEpgService.getChannel(channelId)
    if (channel == null) {
        presenter.view.showChannelError()
    } else {
        presenter.view.showChannel(channel)
    }
}
