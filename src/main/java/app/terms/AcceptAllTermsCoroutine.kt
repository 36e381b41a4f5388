package app.terms

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService

/**
 * A null response is reported as an error without an exception, and the token is invalidated only
 * after a non-null validation.
 */
suspend fun TermsPresenter.acceptAllTerms() {
  try {
    val response = withContext(ioDispatcher) {
      // Validate all the terms
      UserRepository.validateTerms(termLabel, terms, true)?.also {
        // The stored oqee-auth token is no longer valid after validation
        TokenService.oqeeAuthToken.invalidate()
      }
    }

    if (response != null) {
      onAllTermsValidated()
    } else {
      navigator.onError(null)
    }
  } catch (error: ApiException) {
    navigator.onError(error)
  }
}
