package app.library.ui

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

/**
 * ioDispatcher is a constructor parameter so another dispatcher can be supplied.
 */
class LibraryDeleteConfirmationPresenter(
    val view: DeleteResultListener,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    fun deleteRecordings(recordingIds: List<String>) {
        launch {
            // Delete the recordings on the IO dispatcher, then report the result to the view.
            // A refused deletion throws ApiException, reported as not deleted.
            val isDeleted = withContext(ioDispatcher) {
                try {
                    UserRepository.deleteRecordings(recordingIds)
                    true
                } catch (e: ApiException) {
                    false
                }
            }
            // count is the number of ids requested, not a number returned by the repository.
            view.onDeleteResult(isDeleted, recordingIds.size)
        }
    }
}
