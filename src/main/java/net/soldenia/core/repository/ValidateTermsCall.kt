/*
 * Submits acceptance or refusal of the given terms, mapping each one with
 * UserRepository.mapToValidationTerm and the same isAccepted flag.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Term

internal suspend fun validateTermsCall(token: String?, terms: List<Term>, isAccepted: Boolean) =
    RetrofitClient.let { if (token != null) it.instance else it.authInstance }
        .create(UserApi::class.java)
        .validateTerms(
            token,
            terms.map { term ->
                UserRepository.mapToValidationTerm(term, isAccepted)
            }
        )
