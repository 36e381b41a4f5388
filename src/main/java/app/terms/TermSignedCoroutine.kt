/*
 * Validates one signed term against the stored label and invalidates the cached auth token on
 * success, then moves to the next term; a null response or an ApiException goes to the navigator's
 * error handler.
 */
package app.terms

import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.TokenService

internal suspend fun TermsPresenter.termSigned(term: Term) {
    try {
        val response = withContext(ioDispatcher) {
            // Validate the signed term
            UserRepository.validateTerms(termLabel, listOf(term))?.also {
                // The stored oqee-auth token is no longer valid after validation
                TokenService.oqeeAuthToken.invalidate()
            }
        }

        if (response != null) {
            Log.i("TermsPresenter", "Term ${term.key} validated, go to next")
            // Advancing before showCurrentTerm makes it display the term after the one just
            // signed.
            currentIndex++

            showCurrentTerm()
        } else {
            navigator.onError(null)
        }
    } catch (error: ApiException) {
        navigator.onError(error)
    }
}
