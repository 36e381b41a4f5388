/*
 * Loads the profile list off the main thread, drops the current profile and hands the rest to the
 * view, or resets the profile when filtering yields null. requestProfiles runs in the presenter's
 * own coroutine scope. fetchProfiles switches to the Default dispatcher for the service call and
 * turns an ApiException into a logged null.
 */
package app.settings.profiles

import extensions.filterById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import presenter.BasePresenter
import util.bitstream.Logger

class ProfilesPresenter(private val view: ProfilesView) : BasePresenter() {

    fun requestProfiles() {
        launch {
            // A failed fetch ends the coroutine quietly and leaves the list the view already shows
            // in place.
            val profiles = fetchProfiles() ?: return@launch

            // remove current profile from list
            val currentProfile = SharedPrefService.readCurrentProfile()?.id
            val profilesFiltered = profiles.filterById(currentProfile);

            // When filterById returns null, the profile is reloaded and an error broadcast is
            // sent instead of showing a list.
            if (profilesFiltered == null) {
                // reset profile
                AuthService.reloadProfileAndSendErrorBroadcast()
            } else {
                view.showProfiles(profilesFiltered)
            }
        }
    }

    private suspend fun fetchProfiles(): List<Profile>? = withContext(Dispatchers.Default) {
        try {
            ProfilesService.getProfilesList(true)
        } catch (apiError: ApiException) {
            Logger.error("ProfilesPresenter", "Error in requestProfiles", apiError)
            null
        }
    }
}
