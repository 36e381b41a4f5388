package cyribex

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService

internal fun CyriBexPresenter.login() {
    launch {
        // An ApiException is handed to processErrorCode (terms to sign open the terms screen only)
        // and yields null. Any other exception propagates. Loading stops in both cases.
        val oqeeAuth = try {
            withContext(ioDispatcher) { AuthService.getOqeeAuth() }
        } catch (e: ApiException) {
            if (e.missingTerms == null) processErrorCode(e)
            null
        }
        view.setLoading(false)
        oqeeAuth?.let {
            val hasProfiles = it.profiles.isNotEmpty()
            view.setHasProfiles(hasProfiles)
            // The first-launch flag is cleared only when the account has at least one profile.
            if (hasProfiles) {
                withContext(ioDispatcher) { SharedPrefService.writeFirstLaunch(false) }
            }
        }
    }
}
