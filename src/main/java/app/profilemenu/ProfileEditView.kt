package app.profilemenu

import net.soldenia.core.repository.ApiException

/**
 * Rename flow callbacks: save started, saved, API failure, and name changed.
 */
interface ProfileEditView {
    fun onNameSaveStart()
    fun onNameSaved()
    /** The exception is null when the profile was not found. */
    fun onNameSaveError(exception: ApiException?)
    fun onNameChanged(name: String)
    fun onDeleteProfile(profileId: String?)
}
