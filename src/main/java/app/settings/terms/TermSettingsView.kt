/*
 * Callbacks through which the terms coroutines report results or failure.
 */
package app.settings.terms

import net.soldenia.core.repository.model.Term

interface TermSettingsView {
    fun showTerms(terms: List<Term>)
    fun onTermSigned()
    fun onError()
}
