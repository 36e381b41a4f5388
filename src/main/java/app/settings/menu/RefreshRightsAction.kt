/*
 * Each call launches a coroutine on the presenter's IO dispatcher that forces a rights token
 * refresh. It then switches to the main dispatcher to show a success or failure message. The
 * returned Job lets the caller track or cancel the work.
 */
package app.settings.menu

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.TokenService

class RefreshRightsAction(private val presenter: SettingsPresenter) : () -> Job {
    override fun invoke(): Job {
        return CoroutineScope(presenter.ioDispatcher).launch {
            Log.d("SettingsPresenter", "Forcing rights refresh")

            var success = true
            try {
                TokenService.rightsToken.refresh()
            } catch (e: Exception) {
                Log.e("SettingsPresenter", "Failed to refresh RightsToken", e)
                // If the refresh throws any Exception, the failure message is shown instead of the
                // success message.
                success = false
            }

            val text = if (success) "Succès du rafraîchissement" else "Erreur lors du rafraîchissement"
            withContext(presenter.mainDispatcher) {
                presenter.view.showMessage(text)
            }
        }
    }
}
