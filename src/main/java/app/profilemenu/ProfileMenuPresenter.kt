/*
 * Renames a profile for ProfileEditView. It loads the profile list on the IO dispatcher, finds the
 * entry with the given id and stores a copy that carries the new name. Each failure path ends in
 * onNameSaveError, and only a completed update reaches onNameSaved.
 */
package app.profilemenu

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenter.BasePresenter
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import util.bitstream.Logger

class ProfileMenuPresenter(val view: ProfileEditView) : BasePresenter() {

    // region Updating the profile name
    fun updateProfileName(profileId: String, newName: String) {
        launch {
            // On ApiException the error is logged, the view is told and the coroutine ends.
            val profileList: List<Profile> = withContext(Dispatchers.IO) {
                try {
                    // The full list is fetched because the stored profile is needed to build the
                    // update.
                    ProfilesService.getProfilesList()
                } catch (exception: ApiException) {
                    Logger.error("ProfileMenuPresenter", "Error in updateProfileName", exception)
                    null
                }
            } ?: run {
                view.onNameSaveError(null)
                return@launch
            }

            // Takes the first profile whose id equals profileId exactly.
            val profile: Profile? = profileList.firstOrNull { it.id == profileId }
            if (profile == null) {
                // A missing id is logged to Logcat and Crashlytics together with the list that was
                // searched.
                val message = "Error in updateProfileName because profile not found in $profileList"
                Log.e("ProfileMenuPresenter", message)
                FirebaseCrashlytics.getInstance().log(message)
                view.onNameSaveError(null)
                return@launch
            }

            try {
                withContext(Dispatchers.IO) {
                    // Only the name changes; every other field comes from the fetched profile.
                    val profileTmp = profile.copy(name = newName)
                    ProfilesService.updateProfile(profileTmp)
                }
                // Runs after withContext returns, back in the coroutine's own context.
                view.onNameSaved()
            } catch (exception: ApiException) {
                view.onNameSaveError(exception)
            }
        }
    }
    // endregion
}
