/*
 * Refetches the login on the IO dispatcher and reports to the navigator whether it has any
 * profiles; an ApiException is only logged, never shown.
 */
package app.terms

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService
import util.bitstream.Logger

internal suspend fun TermsPresenter.refreshLogin() {
    try {
        val login = withContext(ioDispatcher) {
            AuthService.getOqeeAuth()
        }

        navigator.onConsentChanged(login.profiles.isNotEmpty())
    } catch (e: ApiException) {
        Logger.error("TermsPresenter", "Failed to refresh login", e)
    }
}
