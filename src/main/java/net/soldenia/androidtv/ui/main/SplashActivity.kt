/*
 * Shows the launch animation, then opens the next screen. onCreate sets the theme and the
 * animation from the dark-mode preference. onResume plays the animation when system animations are
 * enabled and otherwise moves on at once. Ending or cancelling the animation calls
 * startNextActivity, which is guarded to run once and picks the onboarding screen on first launch
 * and MainActivity otherwise.
 */
package net.soldenia.androidtv.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.base.BaseActivity
import ui.main.ActionCoroutine
import net.soldenia.androidtv.databinding.ActivitySplashBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.core.services.SharedPrefService

class SplashActivity : BaseActivity() {
    private val bindingProperty = viewBinding(ActivitySplashBinding::class.java, CreateMethod.INFLATE)
    private val binding by bindingProperty

    /**
     * Set by the first startNextActivity call, so later calls from cancel, end or a new onResume
     * return early.
     */
    private var startRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val isDarkMode = SharedPrefService.readIsDarkMode() // read synchronously to set the theme

        // The theme has to be set before super.onCreate
        when {
            isDarkMode -> setTheme(R.style.AppDarkTheme)
            else -> setTheme(R.style.AppLightTheme)
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Failures while loading the animation are handed to ActionCoroutine.
        binding.splashAnimationCopy.setFailureListener(ActionCoroutine(this))

        binding.splashAnimationCopy.setAnimation(
            if (isDarkMode) R.raw.splashscreen_dark else R.raw.splashscreen_light
        )

        Log.i(TAG, "[onCreate]")
    }

    override fun onResume() {
        super.onResume()

        // Play the animation only when system animations are enabled
        if (Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0.0f) {
            // onResume can run more than once, so earlier listeners are dropped before a new one
            // is added, to avoid duplicate callbacks.
            binding.splashAnimationCopy.removeAllAnimatorListeners()
            binding.splashAnimationCopy.addAnimatorListener(object : AnimatorListenerAdapter() {
                // Cancel and end both lead on, so an interrupted animation does not leave the user
                // on the splash.
                override fun onAnimationCancel(animation: Animator?) {
                    startNextActivity()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    startNextActivity()
                }
            })
            binding.splashAnimationCopy.playAnimation()
        } else {
            startNextActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "[onStop]")
    }

    fun startNextActivity() {
        Log.i(TAG, "[startNextActivity]: already requested ? $startRequested")
        if (startRequested) {
            return
        }

        startRequested = true

        // If readIsFirstLaunch is true the user goes to CyriBexActivity; if false, to
        // MainActivity.
        val intent = when {
            SharedPrefService.readIsFirstLaunch() -> Intent(
                this,
                CyriBexActivity::class.java
            )
            else -> Intent(this, MainActivity::class.java)
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        startActivity(intent)
        // Back from the next screen leaves the app rather than returning to the splash.
        finish()
    }

    private companion object {
        private val TAG = SplashActivity::class.java.simpleName
    }
}
