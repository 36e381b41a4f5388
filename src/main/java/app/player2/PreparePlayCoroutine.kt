/*
 * Starts live playback preparation on the default dispatcher, cancelling any earlier run so only
 * the latest continues.
 */
package app.player2

import android.util.Log
import kotlinx.coroutines.launch

internal fun LivePlayerPresenter.preparePlay(
    replay: Boolean,
    isTimeshift: Boolean,
) {
    Log.i("PlayerPresenter", "preparePlay $replay")
    reportJob?.cancel()
    reportJob = launch(defaultDispatcher) { LivePreparePlay(replay, isTimeshift, this@preparePlay).run() }

}
