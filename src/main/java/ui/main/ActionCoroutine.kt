package ui.main

import android.util.Log
import com.airbnb.lottie.LottieListener
import net.soldenia.androidtv.ui.main.SplashActivity

/**
 * Failure listener of the splash animation: a composition that cannot load would never end, so
 * the splash goes on to the next screen at once.
 */
class ActionCoroutine(private val activity: SplashActivity) : LottieListener<Throwable> {
    override fun onResult(result: Throwable?) {
        Log.e("SplashActivity", "Splash animation failed", result)
        activity.startNextActivity()
    }
}
