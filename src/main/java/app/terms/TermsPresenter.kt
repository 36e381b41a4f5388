/*
 * Walks the user through a list of terms one at a time, with currentIndex as the cursor into
 * terms. Showing a term reports it to the navigator with a false flag. Once the index runs past
 * the list, the token is invalidated, and the flow either logs in again or dismisses.
 */
package app.terms

import android.util.Log
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.TokenService

class TermsPresenter(
    val navigator: TermsListener,
    val needsRelogin : Boolean,
    val defaultDispatcher : CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    var terms: MutableList<Term> = mutableListOf()
    var currentIndex: Int = 0
    var termLabel: String? = null

    fun showCurrentTerm() {
        // getOrNull treats an empty list or an index past the end (for example, index 3 of 3
        // terms) as the end of the flow.
        terms.getOrNull(currentIndex)?.let { nextTerm ->
            Log.i(TAG, "Show content for ${nextTerm.key}")
            navigator.onTermValidated(terms[currentIndex], false)
        } ?: run {
            onAllTermsValidated()
        }
    }

    fun onAllTermsValidated() {
        // Force token to be refreshed
        TokenService.oqeeAuthToken.invalidate()
        if (needsRelogin) {
            Log.i(TAG, "All terms validated, re login for on boarding")
            launch {
                refreshLogin()
            }
        } else {
            Log.i(TAG, "All terms validated, restart")
            navigator.onDismissed()
        }
    }

    companion object {
        private const val TAG = "TermsPresenter"
    }
}
