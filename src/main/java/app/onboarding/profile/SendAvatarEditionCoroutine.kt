/*
 * Updates an existing profile's avatar on the backend. It fetches the profile list and finds the
 * entry matching the presenter's profileId. It copies that entry with the new avatar fields and
 * the stored age range, then sends it. On success it refreshes the stored current profile if it is
 * the same one and notifies the view; otherwise it reports a load error.
 */
package app.onboarding.profile

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

/*
 * Send avatar edition to backend
 */
private const val TAG = "CreateProfilePresenter"

suspend fun CreateProfilePresenter.sendAvatarEdition(
    avatarShape: AvatarShape,
    lastName: String,
    firstName: String,
) {
    // If fetching the list fails, requestProfiles yields null and this returns without calling the
    // view.
    val profiles = requestProfiles() ?: return

    val profile = profiles.firstOrNull { it.id == profileId }
    // The local copy lets Kotlin smart-cast the mutable property to non-null after the check
    // below.
    val ageRange = ageRange
    if (profile == null || ageRange == null) {
        "Error in sendAvatarEdition because profile not found in $profiles".also { Log.e(TAG, it) }
        presenter.onLoadError(null)
        return
    }

    try {
        Log.d(TAG, "Updating avatar")
        val updatedProfile =
            withContext(Dispatchers.Default) {
                ProfilesService.updateProfile(
                    profile.copy(
                        avatarColor = lastName,
                        avatar = avatarShape.key,
                        avatarTone = firstName,
                        picture = avatarShape.picture,
                        gender = avatarShape.gender,
                        age = ageRange.key,
                    )
                )
            }

        if (updatedProfile != null) {
            // update current profile if necessary
            if (updatedProfile.id == SharedPrefService.readCurrentProfile()?.id) {
                SharedPrefService.writeCurrentProfile(updatedProfile)
            }

            presenter.onProfileFieldsChanged(
                avatarUrl = avatarShape.picture,
                avatarColor = lastName,
                avatarTone = firstName,
            )
        } else {
            "Error in sendAvatarEdition because profile not found in $profiles"
                .also { Log.e(TAG, it) }
            presenter.onLoadError(null)
        }
    } catch (e: ApiException) {
        Log.d(TAG, "Error editing avatar $e")
        presenter.onLoadError(e)
    }
}

/**
 * Catches ApiException, logs it and returns null so the caller can stop early.
 */
private suspend fun requestProfiles() =
    withContext(Dispatchers.Default) {
        try {
            ProfilesService.getProfilesList()
        } catch (e: ApiException) {
            "Error in requestProfiles".also { Log.e(TAG, it, e) }
            null
        }
    }
