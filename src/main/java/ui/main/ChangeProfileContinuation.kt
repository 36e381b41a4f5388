/*
 * Makes the profile with the given id the stored current profile and goes home, or refreshes the
 * view's profile list when that id is not in the fetched list. Preference access runs on
 * ioDispatcher and view calls run on mainDispatcher.
 */
package ui.main

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import util.bitstream.Logger

suspend fun MainPresenter.changeProfile(profileId: String?) {
    val currentProfileId = withContext(ioDispatcher) {
        val currentProfile = SharedPrefService.readCurrentProfile()
        currentProfile?.id
    }

    // Choosing the profile that is already current does nothing, and so does a null id.
    if (profileId == currentProfileId) return
    if (profileId == null) return

    val profiles = try {
        ProfilesService.getProfilesList()
    } catch (e: ApiException) {
        Logger.error("MainPresenter", "Error in changeProfile", e)
        null
    }

    if (profiles == null) return
    profiles.find { it.id == profileId }?.let { profile ->
        withContext(ioDispatcher) {
            SharedPrefService.writeCurrentProfile(profile)
        }
        withContext(mainDispatcher) {
            view.navigateToHome()
        }
        return
    }

    // The id was not found, so the view's profile list is cleared and then filled with the freshly
    // fetched list.
    withContext(mainDispatcher) {
        view.clearProfiles()
        view.setProfiles(profiles)
    }
}
