/*
 * Validates one term on the IO dispatcher; on a non-null result it copies the term's checks onto
 * the cached term with the same key, then notifies the view, otherwise calls onError.
 */
package app.settings.terms

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Term

internal suspend fun TermSettingsPresenter.termSigned(term: Term) {
    val termsList = withContext(Dispatchers.IO) {
        validateTerm(term)
    }
    if (termsList != null) {
        Log.i("TermSettingsPresenter", "Term ${term.key} validated")
        // With no cache or no matching key nothing is updated, yet onTermSigned still runs.
        terms?.firstOrNull { it.key == term.key }?.checks = term.checks
        view.onTermSigned()
    } else {
        view.onError()
    }
}
