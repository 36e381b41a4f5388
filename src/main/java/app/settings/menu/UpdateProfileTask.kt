/*
 * Sends a profile update on the presenter's default dispatcher and stores the returned profile as
 * the current one. It then reports the outcome to the optional callback.
 */
package app.settings.menu

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

class UpdateProfileTask(
    private val presenter: SettingsPresenter,
    private val callback: ((success: Boolean) -> Unit)?,
    private val profile: Profile
) {

    suspend fun run() {
        var updatedProfile: Profile? = null
        try {
            updatedProfile = withContext(presenter.defaultDispatcher) {
                ProfilesService.updateProfile(profile)
            }
            updatedProfile?.also(SharedPrefService::writeCurrentProfile)
            // Reports true only when the service returns a profile. A null result stores nothing
            // and reports false.
            callback?.invoke(updatedProfile != null)
        } catch (e: ApiException) {
            // Other exception types propagate without calling back.
            callback?.invoke(false)
        }
    }
}
