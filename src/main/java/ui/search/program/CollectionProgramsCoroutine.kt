/*
 * Fetches a collection by its id and passes the result to the presenter's view. The repository
 * call runs in the caller's coroutine context. Work then switches to presenter.mainDispatcher,
 * where the view shows either an error or a header built from the collection, and the collection's
 * contents go on to the presenter.
 */
package ui.search.program

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchContentRepository
import search.result.ProgramHeader

class CollectionProgramsCoroutine (
    private val collectionId: String,
    private val presenter: MultiProgramPresenter,
    private val replaceExisting: Boolean,
) {
    suspend fun getMultiProgramDataFromCollectionId() {
        // Only ApiException is caught and turned into null, which sends control to the error
        // branch below; any other exception propagates to the caller.
        val multiProgram = try {
            SearchContentRepository.getCollection(collectionId)
        } catch (exception: ApiException) {
            Log.e("MultiProgramPresenter", "[getMultiProgramDataFromCollectionId] failed to get data with id <$collectionId>", exception)
            null
        }
        withContext(presenter.mainDispatcher) {
            if (multiProgram == null) {
                presenter.view.showError()
            } else {
                presenter.view.showHeader(
                    ProgramHeader(
                        header = multiProgram.name,
                        synopsis = null,
                        genre = multiProgram.genre,
                        picture = multiProgram.pictures.main,
                        logo = multiProgram.pictures.preview
                    )
                )
                val contents = multiProgram.contents
                presenter.processLinesContent(contents, replaceExisting)
            }
        }
    }
}
