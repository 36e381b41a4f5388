/*
 * Creates a profile and, on success, appends it to the presenter's profiles list. It then clears
 * the in-progress form fields so another profile can be entered, and reports the creation with the
 * age ranges from avatarResponse.
 */
package app.onboarding.profile

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService

suspend fun CreateProfilePresenter.clearCurrentProfile(profile: Profile) {
    try {
        val createdProfile = withContext(Dispatchers.IO) {
            ProfilesService.createProfile(profile)
        }
        if (createdProfile == null) {
            presenter.onCreateProfileError(null)
        } else {
            Log.d("CreateProfilePresenter", "${createdProfile.username} created and added to list, clear current")
            // Taken before the add, so the view gets the list without the new profile, or null
            // when it was empty; elements are copied one by one.
            val oldList = profiles.ifEmpty { null }?.map { it.copy() }
            val profileCopy = createdProfile.copy()
            profiles.add(createdProfile)
            firstName = null
            pin = null
            lastName = null
            avatarShape = null
            ageRange = null
            // When avatarResponse is null nothing is reported, although the list and form fields
            // have already changed.
            avatarResponse?.let {
                presenter.onProfileCreated(profileCopy, oldList, it.ageRanges)
            }
        }
    } catch (e: ApiException) {
        presenter.onCreateProfileError(e)
    }
}
