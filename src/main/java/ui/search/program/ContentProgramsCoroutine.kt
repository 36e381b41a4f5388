/*
 * Fetches one content item by its id and presents it the same way as a collection. The repository
 * call comes first, then the code switches to presenter.mainDispatcher. There the view shows an
 * error, or a header built from the item's title and description.
 */
package ui.search.program

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchContentRepository
import search.result.ProgramHeader

class ContentProgramsCoroutine (
    private val contentId: String,
    private val presenter: MultiProgramPresenter,
    private val replaceExisting: Boolean
) {
    suspend fun getMultiProgramDataFromContentId() {
        // An ApiException becomes null and leads to showError; other exceptions reach the caller.
        val multiProgram = try {
            SearchContentRepository.getContent(contentId)
        } catch (exception: ApiException) {
            Log.e("MultiProgramPresenter", "[getMultiProgramDataFromContentId] failed to get data with id <$contentId>", exception)
            null
        }
        withContext(presenter.mainDispatcher) {
            if (multiProgram == null) {
                presenter.view.showError()
            } else {
                presenter.view.showHeader(
                    ProgramHeader(
                        header = multiProgram.title,
                        synopsis = multiProgram.description,
                        genre = multiProgram.genre,
                        picture = multiProgram.pictures.main,
                        logo = multiProgram.pictures.main
                    )
                )
                // The single item is wrapped in a one-element list so that processLinesContent
                // gets the same list shape it gets for a collection's contents.
                val contents = listOf(multiProgram)
                presenter.processLinesContent(contents, replaceExisting)
            }
        }
    }
}
