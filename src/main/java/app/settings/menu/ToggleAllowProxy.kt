/*
 * Builds a deferred debug action that flips the allow-proxy preference and shows the stored value
 * in the log and on screen.
 */
package app.settings.menu

import android.util.Log
import net.soldenia.core.services.SharedPrefService

class ToggleAllowProxy(
    private val presenter: SettingsPresenter
) : () -> () -> Unit {
    /**
     * The flag is read back after writing, so a false flag is reported as true. The message tells
     * the user to force-stop the app for the change to apply.
     */
    override operator fun invoke(): () -> Unit = {
        val sharedPrefService = SharedPrefService
        sharedPrefService.writeAllowUseProxy(!sharedPrefService.readAllowUseProxy())
        val message =
            "Allow proxy - ${sharedPrefService.readAllowUseProxy()} - Forcer l'arrêt de l'app pour que ce soit actif"
        Log.i(TAG, message)
        presenter.view.showMessage(message)
    }

    companion object {
        private const val TAG = "SettingsPresenter"
    }
}
