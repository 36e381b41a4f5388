package app.profilemenu

import net.soldenia.core.repository.ApiException

/**
 * Rename flow callbacks: save started, saved, API failure, and name changed.
 */
interface ProfileEditView {
    fun onNameSaveStart()
    fun onNameSaved()
    fun onNameSaveError(exception: ApiException)
    fun onNameChanged(name: String)
}
