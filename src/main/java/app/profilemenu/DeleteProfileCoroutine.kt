/*
 * Deletes one profile by id on the IO dispatcher, then passes the Boolean outcome to the
 * presenter's view back on the launching coroutine's context.
 */
package app.profilemenu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ProfilesService

class DeleteProfileCoroutine(
    private val profileId: String,
    private val presenter: ProfileDeletePresenter
) {

    suspend fun run() {
        val didDelete = withContext(Dispatchers.IO) {
            ProfilesService.deleteProfile(profileId)
        }

        presenter.view.onDeleteResult(didDelete)
    }
}
