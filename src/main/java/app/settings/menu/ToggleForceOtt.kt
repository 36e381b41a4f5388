/*
 * Builds a deferred debug action that inverts the force-OTT preference and shows the resulting
 * value in the log and on screen.
 */
package app.settings.menu

import android.util.Log
import net.soldenia.core.services.SharedPrefService

class ToggleForceOtt(
    private val presenter: SettingsPresenter
) : () -> () -> Unit {
    /**
     * Nothing changes until the returned lambda runs. Each run flips the flag once, so two runs
     * restore it.
     */
    override operator fun invoke(): () -> Unit = {
        val sharedPrefService = SharedPrefService
        sharedPrefService.writeForceOtt(!sharedPrefService.readForceOtt())
        val message = "Force ott - ${sharedPrefService.readForceOtt()}"
        Log.i(TAG, message)
        presenter.view.showMessage(message)
    }

    companion object {
        private const val TAG = "SettingsPresenter"
    }
}
