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
    /**
     * The stand-in alone: the system property backend.url, which the Application's clients read as it starts,
     * points at it. Tests that run through the Application start it in @BeforeClass.
     */
    val started: BackendServer by lazy {
        BackendServer().start().also {
            System.setProperty("backend.url", it.url)
            Analytics.backendUrl = it.url
        }
    }

    /** The stand-in with the clients set up here, for tests that run without the Application. */
    val server: BackendServer by lazy {
        started.also {
            RetrofitClient.init(false, "androidtv", Files.createTempDirectory("api").toFile(), null)
            AuthService.init(RuntimeEnvironment.getApplication()) { UserRepository.loginByIp() }
        }
    }
}
