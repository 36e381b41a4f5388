/*
 * Fetches channel data from ChannelEpgService on ioDispatcher or defaultDispatcher, then reports
 * to its view on mainDispatcher. requestChannelInfo shows a channel number when one exists;
 * navigate chooses the locked, default or alternate action from the channel's access state and the
 * navigation type.
 */
package app.epg.ui

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState

/**
 * Presenter of the EPG menu; results are reported to its [EpgMenuPresenterView].
 *
 */

class EPGMenuPresenter constructor(
    private val view: EpgMenuPresenterView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    fun requestChannelInfo(channelId: String) {
        // The lookup runs on ioDispatcher, and a null number skips the view call entirely.
        launch(ioDispatcher) {
            ChannelEpgService.getNumber(channelId)?.also {
                withContext<Unit>(mainDispatcher) {
                    view.showChannelNumber(it)
                }
            }
        }
    }

    fun navigate(channelId: String, navigationType: EpgNavigationType) {

        launch(defaultDispatcher) {

            val localChannelResult = ChannelEpgService.getLocalChannel(channelId)
            // A missing local channel counts as not hidden, so it falls through to the
            // navigation-type actions.
            val hidden = localChannelResult?.access == PromosState.Hidden

            withContext<Unit>(mainDispatcher) {

                if (hidden) {
                    view.showLockedAction()

                } else {
                    // Branches on the ordinal: 0 shows the default action and 1 the alternate one,
                    // while any other constant shows nothing.
                    when (navigationType.ordinal) {
                        0 -> view.showDefaultAction()
                        1 -> view.showAlternateAction()
                    }
                }
            }
        }
    }
}
