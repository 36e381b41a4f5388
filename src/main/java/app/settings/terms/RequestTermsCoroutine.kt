/*
 * Fetches terms on the IO dispatcher, then back on the caller's context caches them on the
 * presenter and passes them to the view. A null result or an ApiException both end in
 * view.onError.
 */
package app.settings.terms

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

internal suspend fun TermSettingsPresenter.requestTerms() {
    try {
        val termsList = withContext(Dispatchers.IO) {
            fetchTerms()
        }
        if (termsList != null) {
            Log.d("TermSettingsPresenter", "Got ${termsList.size} terms")
            terms = termsList
            view.showTerms(termsList)
        } else {
            view.onError()
        }
    } catch (e: ApiException) {
        Log.e("TermSettingsPresenter", e.toString())
        view.onError()
    }
}
