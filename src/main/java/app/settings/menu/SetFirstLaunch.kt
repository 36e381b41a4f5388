/*
 * Immediate debug action that marks the next app start as a first launch and confirms this in the
 * log and on screen.
 */
package app.settings.menu

import android.util.Log
import net.soldenia.core.services.SharedPrefService

/**
 * Unlike the deferred actions nearby, invoking this acts at once instead of returning a lambda to
 * run later.
 */
class SetFirstLaunch(
    private val presenter: SettingsPresenter
) : () -> Unit {
    override operator fun invoke() {
        val sharedPrefService = SharedPrefService
        sharedPrefService.writeFirstLaunch(true)
        Log.i(TAG, "Set first launch to TRUE successful")
        presenter.view.showMessage("Set first launch to TRUE successful")
    }

    companion object {
        private const val TAG = "SettingsPresenter"
    }
}
