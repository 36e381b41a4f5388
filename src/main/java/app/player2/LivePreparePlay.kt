/*
 * Pauses 2000 ms for a slow start or 400 ms otherwise, unless the delay is skipped. It then tells
 * the presenter's view, on the main dispatcher, that the stream closed.
 */
package app.player2

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LivePreparePlay(
    private val skipDelay: Boolean,
    private val slowStart: Boolean,
    private val presenter: LivePlayerPresenter,
) {
    suspend fun run() {
        if (!skipDelay) {
            val delay = if (slowStart) 2000L else 400L
            delay(delay)
        }

        withContext(presenter.mainDispatcher) {
            presenter.view.onStreamClosed()

        }
    }
}
