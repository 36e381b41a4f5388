/*
 * Shared base for activities that logs screen views and turns app-wide local broadcasts into
 * navigation, toasts or dialogs. onCreate gets a FirebaseAnalytics instance. onResume logs a
 * screen_view for ScreenTrackable screens, then registers eleven receivers and a default network
 * callback. onPause removes them all and cancels Debouncer, so only a resumed activity reacts.
 * Most receivers open ErrorActivity, CyriBexActivity, SelectStartProfileActivity or TermsActivity,
 * and skip the screen that is already the destination. The dialog field keeps the latest
 * notification dialog so onDestroy can dismiss it.
 */
package app.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.onboarding2.OnboardingActions
import app.services.Debouncer
import app.ui.click.NotificationFootData
import app.ui.click.NotificationFootDialog
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.analytics.FirebaseAnalytics
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.onboarding.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.services.NetworkService

abstract class BaseActivity : FragmentActivity() {

    private val viewCache = mutableMapOf<Int, View>()
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Latest NotificationFootDialog shown by notificationReceiver; null before the first
     * notification and after onDestroy.
     */
    var dialog: NotificationFootDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which reads this lateinit field for ScreenTrackable screens;
        // reading it earlier would throw.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        // Dismisses a dialog still on screen before the activity is destroyed, so its window does
        // not outlive the activity.
        if (dialog?.isShowing == true) dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A null route from getScreenInfo logs nothing; otherwise route.key becomes screen_name
        // and the concrete subclass's simple name becomes screen_class.
        if (this is ScreenTrackable) {
            getScreenInfo()?.let { route ->
                firebaseAnalytics.logEvent("screen_view", Bundle().apply {
                    putString("screen_name", route.key)
                    putString("screen_class", javaClass.simpleName)
                })
            }
        }
        // Each receiver registered here is unregistered in onPause, so broadcasts sent while this
        // activity is paused are not delivered to it.
        LocalBroadcastManager.getInstance(this).run {
            registerReceiver(loginErrorReceiver, IntentFilter("LOGIN_ERROR_INTENT_NAME"))
            registerReceiver(loginIpErrorReceiver, IntentFilter("LOGIN_IP_ERROR_INTENT_NAME"))
            registerReceiver(unauthorizedReceiver, IntentFilter("UNAUTHORIZED_TV_PLAN"))
            registerReceiver(tokenErrorReceiver, IntentFilter("TOKEN_REFRESH_ERROR"))
            registerReceiver(profileErrorReceiver, IntentFilter("PROFILE_ERROR_INTENT_NAME"))
            registerReceiver(termsErrorReceiver, IntentFilter("TERMS_ERROR_INTENT_NAME"))
            registerReceiver(apiExceptionReceiver, IntentFilter("API_EXCEPTION_INTENT"))
            registerReceiver(noNetworkReceiver, IntentFilter("NO_NETWORK_ERROR"))
            registerReceiver(incompatibleReceiver, IntentFilter("INCOMPATIBLE_ERROR"))
            registerReceiver(notificationReceiver, IntentFilter("NotificationFootService"))
            registerReceiver(accountErrorReceiver, IntentFilter("ACCOUNT_ERROR_INTENT_NAME"))
        }
        val connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
        connectivityManager?.registerDefaultNetworkCallback(networkReceiver)
        // ErrorActivity is excluded so the error screen does not open another copy of itself; any
        // other screen resumed offline opens the ERROR_NO_NETWORK error.
        if (this !is ErrorActivity && !NetworkService.isNetworkAvailable(this)) {
            Log.e("a", "no network available on resume, show error")
            showNetworkError(false)
        }
    }

    override fun onPause() {
        with(LocalBroadcastManager.getInstance(this)) {
            unregisterReceiver(loginErrorReceiver)
            unregisterReceiver(loginIpErrorReceiver)
            unregisterReceiver(unauthorizedReceiver)
            unregisterReceiver(tokenErrorReceiver)
            unregisterReceiver(profileErrorReceiver)
            unregisterReceiver(termsErrorReceiver)
            unregisterReceiver(apiExceptionReceiver)
            unregisterReceiver(noNetworkReceiver)
            unregisterReceiver(incompatibleReceiver)
            unregisterReceiver(notificationReceiver)
            unregisterReceiver(accountErrorReceiver)
        }
        // An exception while unregistering, such as for a callback that was never registered, is
        // swallowed so onPause still reaches Debouncer.cancel and super.onPause.
        try {
            val connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            connectivityManager?.unregisterNetworkCallback(networkReceiver)
        } catch (e: Exception) {
        }
        Debouncer.cancel()
        super.onPause()
    }


    /**
     * Built once per activity from bound references, so onPause unregisters the same callback
     * object that onResume registered.
     */
    val networkReceiver: NetworkService.NetworkReceiver = NetworkService.NetworkReceiver(
        ::onNetworkAvailable,
        ::onNetworkLost
    )

    /**
     * Opens ErrorActivity with code login_impossible but, unlike the account and incompatible
     * receivers, does not finish this screen, which stays on the back stack.
     */
    val loginErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (this@BaseActivity !is ErrorActivity) {
                context?.let {
                    startActivity(ErrorActivity.createIntent(it, ApiException("login_impossible")))
                }
            }
        }
    }

    /**
     * Sends the user to CyriBexActivity with the optional error code and finishes this screen;
     * skipped on that screen and during the onboarding video.
     */
    val loginIpErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (this@BaseActivity !is CyriBexActivity && this@BaseActivity !is OnBoardingVideoActivity) {
                context?.let {
                    startActivity(CyriBexActivity.createIntent(
                        it,
                        intent?.getStringExtra("EXTRA_LOGIN_IP_ERROR_CODE")
                    ))
                    finish()
                }
            }
        }
    }

    /**
     * Delegates to OnboardingActions.startCyriBex, skipped on ErrorActivity and CyriBexActivity.
     */
    val unauthorizedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (this@BaseActivity !is ErrorActivity && this@BaseActivity !is CyriBexActivity) {
                OnboardingActions.startCyriBex(this@BaseActivity)
            }
        }
    }

    /**
     * Shows a long toast on every screen, ErrorActivity included; the intent's content is ignored.
     */
    val tokenErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Toast.makeText(
                    this@BaseActivity,
                    R.string.token_error,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    val profileErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity !is SelectStartProfileActivity) {
                // NEW_TASK with CLEAR_TASK empties the task, leaving SelectStartProfileActivity as
                // its only activity; finish then ends this one as well.
                startActivity(
                        Intent(context, SelectStartProfileActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                )
                finish()
            }
        }
    }

    /**
     * Receives the result of TermsActivity launched through termsResultLauncher; subclasses
     * override it to react when the terms screen returns.
     */
    open fun handleResult(result: ActivityResult) {
        // no-op
    }

    /**
     * registerForActivityResult must be called before the activity is started; as a property
     * initializer it runs at construction, which meets that rule.
     */
    val termsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleResult(result)
    }

    /**
     * Results from ErrorActivity launched by showApiError are discarded.
     */
    val errorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    val termsErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity !is TermsActivity) {
                // A broadcast without a MissingTermsError under TERMS_TO_VALIDATE_KEY does
                // nothing; otherwise the same object is forwarded to TermsActivity under the same
                // key.
                intent.getParcelableExtra<MissingTermsError>("TERMS_TO_VALIDATE_KEY")?.let { termsToValidate ->
                    Log.d("a", "Broadcast received for terms with data $termsToValidate")
                    termsResultLauncher.launch(Intent(this@BaseActivity, TermsActivity::class.java).apply {
                        putExtra("TERMS_TO_VALIDATE_KEY", termsToValidate)
                    })
                }
            }
        }
    }

    val apiExceptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            showApiError(intent)
        }
    }

    /**
     * Without ACCOUNT_ERROR_CODE_KEY nothing happens; with it, the code becomes the ApiException
     * shown by ErrorActivity and this screen finishes.
     */
    val accountErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity !is ErrorActivity) {
                intent.getStringExtra("ACCOUNT_ERROR_CODE_KEY")?.let { errorCode ->
                    Log.d("a", "Broadcast received for account error with code $errorCode")
                    startActivity(ErrorActivity.createIntent(context, ApiException(errorCode)))
                    finish()
                }
            }
        }
    }

    /**
     * Uses errorLauncher rather than startActivity and leaves this screen open; a missing
     * API_EXCEPTION_KEY passes null to ApiException.
     */
    fun showApiError(intent: Intent) {
        if (this !is ErrorActivity) {
            // Start error activity wth exception to display
            errorLauncher.launch(
                    ErrorActivity.createIntent(
                            this,
                            ApiException(intent.getStringExtra("API_EXCEPTION_KEY"))
                    )
            )
        }
    }

    /**
     * The network callback's loss event is rechecked with isNetworkAvailable, so losing the
     * default network while another remains available does not open the error screen.
     */
    private fun onNetworkLost() {
        if (!NetworkService.isNetworkAvailable(this@BaseActivity) && this@BaseActivity !is ErrorActivity) {
            Log.e("a", "no network available, show error")
            showNetworkError(false)
        }
    }

    /**
     * Only an ErrorActivity showing ERROR_NO_NETWORK reacts; on any other screen the as? cast
     * yields null and nothing happens.
     */
    private fun onNetworkAvailable() {
        val errorActivity = this@BaseActivity as? ErrorActivity
        if (errorActivity?.getApiException()?.code == "ERROR_NO_NETWORK") {
            (this@BaseActivity as ErrorActivity).finishIfOnline()
        }
    }

    /**
     * needIpv6 true gives ERROR_NO_NETWORK_IPV6, false gives ERROR_NO_NETWORK; the calling screen
     * is not finished.
     */
    fun showNetworkError(needIpv6: Boolean) {
        startActivity(ErrorActivity.createIntent(
            this,
            ApiException(if (needIpv6) "ERROR_NO_NETWORK_IPV6" else "ERROR_NO_NETWORK")
        ))
    }

    val noNetworkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (this@BaseActivity !is ErrorActivity) {
                Log.e("a", "no network from broadcast, show error")
                // A missing NO_NETWORK_NEED_IPV6_KEY extra defaults to false, which gives
                // ERROR_NO_NETWORK.
                showNetworkError(intent.getBooleanExtra("NO_NETWORK_NEED_IPV6_KEY", false))
            }
        }
    }

    val incompatibleReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (this@BaseActivity !is ErrorActivity) {
                Log.e("a", "incompatible from broadcast, show error")
                // Clearing the task leaves ErrorActivity showing ERROR_INCOMPATIBLE as the only
                // activity.
                startActivity(
                        ErrorActivity.createIntent(
                                this@BaseActivity,
                                ApiException("ERROR_INCOMPATIBLE")
                        ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                )
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Each broadcast closes a dialog still showing and opens a new one, kept in dialog for
     * onDestroy; extras that are not NotificationFootData are ignored.
     */
    val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val notificationFootData =
                intent.getParcelableExtra<Parcelable>("DATA_KEY") as? NotificationFootData
            notificationFootData?.let {
                val notificationDialog = NotificationFootDialog(this@BaseActivity, it)
                if (dialog?.isShowing == true) dialog?.dismiss()
                notificationDialog.show()
                dialog = notificationDialog
            }
        }
    }
}
