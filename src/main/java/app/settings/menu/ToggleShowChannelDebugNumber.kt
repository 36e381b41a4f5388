/*
 * Immediate debug action that inverts the show-channel-debug-number preference and reports the new
 * value in the log and on screen.
 */
package app.settings.menu

import android.util.Log
import net.soldenia.core.services.SharedPrefService

class ToggleShowChannelDebugNumber(
    private val presenter: SettingsPresenter
) : () -> Unit {
    override operator fun invoke() {
        val sharedPrefService = SharedPrefService
        // The message reads the flag after this write, so it shows the new value. For example,
        // false becomes true.
        sharedPrefService.writeShowChannelDebugNumber(!sharedPrefService.readShowChannelDebugNumber())
        val message = "Show channel debug number - ${sharedPrefService.readShowChannelDebugNumber()}"
        Log.i(TAG, message)
        presenter.view.showMessage(message)
    }

    companion object {
        /**
         * Reuses the presenter's tag, so these log lines are grouped under SettingsPresenter.
         */
        private const val TAG = "SettingsPresenter"
    }
}
