package app.services

import android.util.Log
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

public object TvAuthService {
    /**
     * If loginByIp throws, no analytics event is recorded and the error propagates.
     */
    public suspend fun getAuth(): Login {
        val login = UserRepository.loginByIp()
        GAEventHelper.onLoginEvent("ip")
        Log.i("TvAuthService", "Login by IP OK")
        return login
    }
}
