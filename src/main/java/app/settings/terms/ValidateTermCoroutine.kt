package app.settings.terms

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.TokenService

/**
 * Validates a single term. Returns null on failure, and in that case the token is left as it was.
 */
internal suspend fun validateTerm(term: Term): List<Term>? {
    val toValidate = listOf(term)
    // A successful validation makes the current auth token stale
    return UserRepository.validateTerms(null, toValidate)?.also {
        TokenService.oqeeAuthToken.invalidate()
    }
}
