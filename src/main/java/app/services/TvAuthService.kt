package app.services

import android.util.Log
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.AuthService
import net.soldenia.core.repository.model.Login
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

public object TvAuthService {
    /**
     * If loginByIp throws, no analytics event is recorded and the error propagates, after terms
     * to sign are sent to the terms screen, a suspended or closed account to the error screen and
     * other refusals of the line to the sign-in screen.
     */
    public suspend fun getAuth(): Login {
        val login = try {
            UserRepository.loginByIp()
        } catch (e: ApiException) {
            e.missingTerms?.let { AuthService.sendTermsValidationBroadcast(it) }
                ?: e.code?.let { if (!AuthService.handleSuspendedAccountError(it)) AuthService.handleLoginByIpError(it) }
            throw e
        }
        GAEventHelper.onLoginEvent("ip")
        Log.i("TvAuthService", "Login by IP OK")
        return login
    }
}
