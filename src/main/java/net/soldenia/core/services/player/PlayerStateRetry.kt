package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Retry after a predefined delay of 2 seconds */
internal suspend fun retryAfterDelay() {
    // canRetry is read only after the 2 s wait, so a state change during the wait cancels the
    // retry.
    delay(2000)
    if (IDashPlayer.canRetry) {
        // retry() runs on the main thread, whatever dispatcher called this function.
        withContext(Dispatchers.Main) {
            IDashPlayer.retry()
        }
    }
}
