/*
 * Creates the last onboarding profile, stores it as the current profile if none is saved, and asks
 * presenter to navigate home. A null result or an ApiException is reported as a create error.
 */
package app.onboarding.profile

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

suspend fun CreateProfilePresenter.createProfileAndGoHome(profile: Profile) {
    try {
        val createdProfile = withContext(Dispatchers.IO) {
            ProfilesService.createProfile(profile)
        }
        if (createdProfile == null) {
            presenter.onCreateProfileError(null)
        } else {
            // An existing current profile is kept; only an empty slot is filled with the new one.
            if (SharedPrefService.readCurrentProfile() == null) {
                SharedPrefService.writeCurrentProfile(createdProfile)
            }
            Log.d("CreateProfilePresenter", "Last profile ${createdProfile.username} created, go home")
            // Navigation needs avatarResponse loaded; otherwise a create error with no exception
            // is reported, even though the profile was saved.
            avatarResponse?.let {
                presenter.onNavigateHome()
            } ?: run {
                presenter.onCreateProfileError(null)
            }
        }
    } catch (e: ApiException) {
        presenter.onCreateProfileError(e)
    }
}
