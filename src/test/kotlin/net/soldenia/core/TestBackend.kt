package net.soldenia.core

import analytics.Analytics
import backend.BackendServer
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.AuthService
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** Starts the stand-in backend once and points the app's clients at it, logging in by IP. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().start().also {
            Analytics.backendUrl = it.url
            RetrofitClient.init(false, "androidtv", Files.createTempDirectory("api").toFile(), null)
            AuthService.init(RuntimeEnvironment.getApplication()) { UserRepository.loginByIp() }
        }
    }
}
