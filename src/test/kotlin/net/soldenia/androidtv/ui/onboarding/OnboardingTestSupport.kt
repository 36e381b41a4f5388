package net.soldenia.androidtv.ui.onboarding

import android.os.Looper
import app.provider.tv.TntChannelEpgProvider
import app.services.TvAuthService
import backend.BackendServer
import net.soldenia.core.TestBackend
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.soldenia.core.repository.RetrofitClient
import java.nio.file.Files
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in backend, with the app signing in by network through TvAuthService as the Application sets it up. */
fun onboardingBackend(): BackendServer = TestBackend.started.also {
    val app = RuntimeEnvironment.getApplication()
    // the resources hold no Firebase project, so the analytics the screens log need one set up here
    if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
        app, FirebaseOptions.Builder().setApplicationId("1:123456789:android:0123456789abcdef").setProjectId("stand-in").setApiKey("AIzaxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx").build()
    )
    RetrofitClient.init(false, "androidtv", Files.createTempDirectory("api").toFile(), null)
    SharedPrefService.init(app)
    AuthService.init(app, TvAuthService::getAuth)
}

/** Runs the main looper until [done] holds (the screens' calls to the backend run on IO threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not reached", done())
}

/** Forgets the TNT scan's channels, which live in the provider object, for the next tests. */
fun forgetTntScan() {
    TntChannelEpgProvider::class.java.getDeclaredField("tntChannelNumberToId").apply { isAccessible = true }.set(TntChannelEpgProvider, emptyMap<Int, String>())
    TntChannelEpgProvider.clear()
}
