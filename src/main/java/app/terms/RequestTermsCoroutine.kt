/*
 * Fetches all terms for the token in a missing-terms error and keeps those whose keys the error
 * lists, in the error's order, then opens the first. The label and terms stored on the presenter
 * are what the validation calls later send.
 */
package app.terms

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.MissingTermsError

internal suspend fun TermsPresenter.requestTerms(missingTermsError: MissingTermsError) {
    try {
        termLabel = missingTermsError.token

        val allTerms = withContext(ioDispatcher) {
            UserRepository.getTermsList(termLabel)
        }

        // Keep only terms present in the missingTerms' list
        missingTermsError.terms.forEach { key ->
            val term = allTerms?.find { it.key == key }
            if (term != null) {
                terms.add(term)
            }
        }

        withContext(mainDispatcher) {
            // If nothing matched, including when the repository returned a null list, the
            // navigator gets onError with no argument.
            terms.getOrNull(0)?.apply {
                navigator.onLinkOpened(url.orEmpty(), date.orEmpty())
            } ?: navigator.onError()
        }
    } catch (error: ApiException) {
        Log.e("TermsPresenter", error.toString())

        withContext(mainDispatcher) {
            navigator.onError(error)
        }
    }
}
