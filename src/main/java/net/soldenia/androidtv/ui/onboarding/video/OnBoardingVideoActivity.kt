/*
 * Plays an onboarding video that cannot be left with Back; ten consecutive D-pad center presses
 * skip it. Each onResume installs the player view provider, starts playback with a listener,
 * resets the skip state and launches OnResumeCoroutine in the presenter scope. onPause cancels the
 * job held by scope.deviceTypeHelper and releases the player, so playback is rebuilt on every
 * resume. endOnboarding launches OnBoardingLoginCoroutine at most once per resume cycle. A login
 * result, whether from the onLoginResult callback or read from the "HAS_PROFILE_KEY" extra in
 * handleResult, opens OnBoardingScanActivity with an optional "HAS_PROFILES_KEY" extra.
 */
package net.soldenia.androidtv.ui.onboarding.video

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import app.navigation.Route
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityOnboardingVideoBinding
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import onboarding.video.OnBoardingLoginCoroutine
import onboarding.video.OnBoardingPlayerViewProvider
import onboarding.video.OnBoardingVideoPlayerListener
import onboarding.video.OnBoardingVideoPresenter
import onboarding.video.OnLoginResultListener
import onboarding.video.OnResumeCoroutine

class OnBoardingVideoActivity : BasePresenterActivity<Any>(), OnLoginResultListener, ScreenTrackable {

    override fun getScreenInfo(): Route =
        Route.ONBOARDING_VIDEO
    val binding by viewBinding(ActivityOnboardingVideoBinding::class.java, CreateMethod.INFLATE)
    /**
     * The presenter does three jobs here: createPresenter returns it, it is the coroutine scope
     * for both launches, and it holds the deviceTypeHelper job that onPause cancels.
     */
    private var scope = OnBoardingVideoPresenter(this)

    /**
     * Keeps endOnboarding from launching a second coroutine until onResume clears the flag, for
     * example on an eleventh center press.
     */
    var finishRequested: Boolean = false
    /**
     * Counts consecutive center presses; any other key resets it to 0.
     */
    var pressCount: Int = 0

    /**
     * super is never called, so Back never finishes this activity.
     */
    override fun onBackPressed() {
        Log.w(TAG, "Can't go back until video ended")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
    }

    override fun createPresenter(): Any {
        return scope
    }

    /**
     * Example: ten center presses in a row bring pressCount to 10, which stops the player and ends
     * onboarding, but a DPAD_UP at the fifth press resets the count to 0. Presses after the tenth
     * call endOnboarding again, which finishRequested ignores, and every key still goes on to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            pressCount++

            // Ten consecutive center presses skip the video
            if (pressCount >= 10) {
                PlayerManager.stop()
                endOnboarding()
            }
        } else {
            pressCount = 0
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        val jobHolder = scope.deviceTypeHelper
        // The job is cancelled and cleared before the player is released, so the holder keeps no
        // stale reference to it.
        jobHolder.job?.cancel()
        jobHolder.job = null
        PlayerManager.stopAndRelease()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.setPlayerManagerCallback(OnBoardingPlayerViewProvider(this))
        PlayerManager.play(
            PlayerDataSource.PlaybackDataSource(Analytics.backendUrl("https://stream.tvservice.example/static/onboarding/playlist.mpd")),
            OnBoardingVideoPlayerListener(this)
        )
        // Skip state is reset here so that presses or a finish request from before a pause do not
        // carry over.
        pressCount = 0
        finishRequested = false

        scope.launch {
            OnResumeCoroutine(scope)(this)
        }
    }

    override fun handleResult(result: ActivityResult) {
        // Other result codes are ignored. If the result carries no data, onLoginResult gets null.
        // If the data lacks the key, it gets false.
        if (result.resultCode == Activity.RESULT_OK) {
            onLoginResult(result.data?.getBooleanExtra("HAS_PROFILE_KEY", false))
        }
    }

    fun endOnboarding() {
        if (!finishRequested) {
            finishRequested = true
            scope.launch {
                OnBoardingLoginCoroutine(scope)()
            }
        }
    }

    /**
     * A new scan activity starts on each call, and this activity is not finished here.
     */
    override fun onLoginResult(hasProfiles: Boolean?) {
        val intent = Intent(this, OnBoardingScanActivity::class.java)
        hasProfiles?.let {
            intent.putExtra("HAS_PROFILES_KEY", it)
        }
        startActivity(intent)
    }

    companion object {
        private const val TAG = "OnBoardingVideoActivity"
    }
}
