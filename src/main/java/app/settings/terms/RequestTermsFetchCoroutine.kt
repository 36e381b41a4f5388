/*
 * Returns the terms list, where null makes requestTerms report an error.
 */
package app.settings.terms

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Term

internal suspend fun fetchTerms(): List<Term>? = UserRepository.getTermsList()
