/*
 * Builds a deferred debug action that inverts the show-player-debug preference and reports the new
 * value.
 */
package app.settings.menu

import android.util.Log
import net.soldenia.core.services.SharedPrefService

class ToggleShowPlayerDebug(
    private val presenter: SettingsPresenter
) : () -> () -> Unit {
    /**
     * Each run of the returned lambda flips the flag once, then reads it back for both the log and
     * the message.
     */
    override operator fun invoke(): () -> Unit = {
        val sharedPrefService = SharedPrefService
        sharedPrefService.writeShowPlayerDebug(!sharedPrefService.readShowPlayerDebug())
        val message = "Show player debug info - ${sharedPrefService.readShowPlayerDebug()}"
        Log.i(TAG, message)
        presenter.view.showMessage(message)
    }

    companion object {
        private const val TAG = "SettingsPresenter"
    }
}
