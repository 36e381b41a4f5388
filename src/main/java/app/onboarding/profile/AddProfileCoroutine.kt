/*
 * Creates a profile through ProfilesService on the IO dispatcher, then reports the result to
 * presenter. Success calls onProfileAdded, and a null result calls onAddProfileError with null.
 */
package app.onboarding.profile

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService

suspend fun CreateProfilePresenter.addProfile(profile: Profile) {
    try {
        val addedProfile = withContext(Dispatchers.IO) {
            ProfilesService.createProfile(profile)
        }
        if (addedProfile == null) {
            presenter.onAddProfileError(null)
        } else {
            Log.v("CreateProfilePresenter", "Profile added $addedProfile")
            presenter.onProfileAdded()
        }
    } catch (e: ApiException) {
        presenter.onAddProfileError(e)
    }
}
