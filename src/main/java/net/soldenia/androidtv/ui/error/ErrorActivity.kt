/*
 * Shows a full-screen error for an ApiException passed in the launch intent and offers buttons
 * whose handlers come from the error UI action classes. onCreate picks a theme, maps the exception
 * code to an ErrorInfo (title, optional description, label/action pairs and a back-allowed flag)
 * and sends it to the presenter's view, which renders it in showError. The buttons call back into
 * the presenter, which drives this screen through the ErrorScreenView methods that open settings,
 * start login or close the app. For the no-network code, a coroutine polls connectivity while the
 * screen is resumed and closes the screen once the device is online.
 */
package net.soldenia.androidtv.ui.error

import android.animation.AnimatorInflater
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.errorui.BadOriginNetworkOkAction
import app.errorui.ClosedAccountLogOffAction
import app.errorui.ConfigIsNullOkAction
import app.errorui.DefaultErrorAction
import app.errorui.DisableTntAction
import app.errorui.ErrorPresenter
import app.errorui.ErrorPresenter.ErrorInfo
import app.errorui.ErrorScreenView
import app.errorui.FontFocusListener
import app.errorui.InactivityBackToPlayAction
import app.errorui.InactivityNotificationSettingsAction
import app.errorui.IncompatibleOkAction
import app.errorui.IncompleteRecordAction
import app.errorui.LoginImpossibleOkAction
import app.errorui.NoNetworkIpv6OkAction
import app.errorui.NoNetworkIpv6SettingsAction
import app.errorui.NoNetworkSettingsAction
import app.errorui.NoTvOptionLogOffAction
import app.errorui.NoTvOptionQuitAction
import app.errorui.NotImplementedFirstAction
import app.errorui.NotImplementedSecondAction
import app.errorui.NpvrDeniedOkAction
import app.errorui.ProfileNotFoundOkAction
import app.errorui.SuspendedAccountOkAction
import app.errorui.TntLowSignalAction
import app.errorui.TntLowSignalFallbackAction
import app.errorui.UnauthorizedTvPlanLogOffAction
import app.errorui.UnexpectedIpOkAction
import app.errorui.UnknownSerialOkAction
import app.errorui.UnsubscribeOngoingOkAction
import app.errorui.WebSubscriptionOnlyOkAction
import errors.getErrorResId
import app.provider.tv.TntChannelEpgProvider
import app.ui.base.BasePresenterActivity
import app.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.databinding.ActivityErrorBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import util.bitstream.Logger
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Acts both as the host of ErrorPresenter and as the ErrorScreenView it calls back into.
 */
class ErrorActivity : BasePresenterActivity<ErrorPresenter>(), ErrorScreenView {
    companion object {
        private const val TAG = "ErrorActivity"
        /**
         * Number of connectivity checks per polling run; with a one-second delay after each, a run
         * gives up after about 31 seconds.
         */
        private const val MAX_RETRY_ONLINE = 31
        /**
         * Extras key shared by createIntent, which writes it, and getApiException, which reads it
         * back.
         */
        private const val API_EXCEPTION_KEY = "API_EXCEPTION_KEY"

        /**
         * ApiException is passed as a Serializable extra, so it must be serializable for the
         * intent to carry it.
         */
        fun createIntent(context: Context, apiException: ApiException): Intent {
            return Intent(context, ErrorActivity::class.java)
                .putExtra(API_EXCEPTION_KEY, apiException)
        }
    }

    /**
     * Starts as true and keeps that value until showError copies canBack from the chosen
     * ErrorInfo, so back works before the error is rendered.
     */
    private var dismissible = true
    /**
     * Inflated lazily on first access, which is the setContentView call after the theme is set.
     */
    val binding: ActivityErrorBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Shared listener given to every generated button to react to focus changes.
     */
    private val focusListener: View.OnFocusChangeListener? = FontFocusListener.ERROR_BUTTON
    /**
     * Holds the running connectivity poll so it can be cancelled on pause or replaced by a new
     * run.
     */
    private var retryJob: Job? = null

    // launcher
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Whatever result the login flow returns, this screen closes. Registered as a property
            // initializer because registration has to happen before the activity is started.
            finish()
        }

    // presenter
    private val presenter = ErrorPresenter(this)

    /**
     * When the current error forbids going back, the back press is swallowed and the screen stays.
     */
    override fun onBackPressed() {
        if (dismissible) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before any view is inflated; the binding is first touched below,
        // so the views pick up the chosen dark or light theme.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        // get error and fill UI
        val apiException = getApiException()
        // Logs the exception itself, which may be null if the intent carried no usable extra.
        Log.i("ErrorPresenter", "Get info for $apiException")

        // A null exception or an unmatched code falls to the else branch, giving the default error
        // that can be dismissed with back. Each branch pairs string resource ids with action
        // objects built on the same presenter.
        val errorInfo = when (apiException?.code) {
            "ERROR_NO_NETWORK" -> ErrorInfo(
                title = getString(R.string.error_no_network),
                description = getString(R.string.error_no_network_desc),
                buttons = listOf(R.string.error_no_network_settings to NoNetworkSettingsAction(presenter)),
                canBack = false,
            )
            "ERROR_NO_NETWORK_IPV6" -> ErrorInfo(
                title = getString(R.string.error_no_network_ipv6),
                description = getString(R.string.error_no_network_ipv6_desc),
                buttons = listOf(
                    R.string.ok to NoNetworkIpv6OkAction(presenter),
                    R.string.error_no_network_settings to NoNetworkIpv6SettingsAction(presenter)
                ),
                canBack = false,
            )
            "ERROR_INACTIVITY" -> ErrorInfo(
                title = getString(R.string.error_inactivity),
                description = null,
                buttons = listOf(
                    R.string.error_inactivity_back_to_play to InactivityBackToPlayAction(presenter),
                    R.string.error_inactivity_notification_settings to InactivityNotificationSettingsAction(presenter)
                ),
                canBack = false,
            )
            "ERROR_INCOMPATIBLE" -> ErrorInfo(
                title = getString(R.string.error_incompatibilite),
                description = null,
                buttons = listOf(R.string.ok to IncompatibleOkAction(presenter)),
                canBack = false,
            )
            "ERROR_CODE_INCOMPLETE_RECORD" -> ErrorInfo(
                title = apiException.message
                    ?: "",
                description = getString(R.string.incomplete_record_description),
                buttons = listOf(R.string.incomplete_record_button to IncompleteRecordAction(presenter)),
                canBack = false,
            )
            "unknown_serial" -> ErrorInfo(
                title = getString(R.string.error_login_impossible),
                description = getString(R.string.error_unknown_serial, SharedPrefService.getDeviceId()),
                buttons = listOf(R.string.ok to UnknownSerialOkAction(presenter)),
                canBack = true,
            )
            "unexpected_ip" -> ErrorInfo(
                title = getString(R.string.error_login_impossible),
                description = getString(R.string.error_unexpected_ip, SharedPrefService.getDeviceId()),
                buttons = listOf(R.string.ok to UnexpectedIpOkAction(presenter)),
                canBack = true,
            )
            "login_impossible" -> ErrorInfo(
                title = getString(R.string.error_login_impossible),
                description = getString(R.string.error_login_impossible_desc),
                buttons = listOf(R.string.ok to LoginImpossibleOkAction(presenter)),
                canBack = true,
            )
            "bad_origin_network" -> ErrorInfo(
                title = getString(R.string.error_login_impossible),
                description = getString(R.string.error_bad_origin_network),
                buttons = listOf(R.string.ok to BadOriginNetworkOkAction(presenter)),
                canBack = true,
            )
            "web_subscription_only" -> ErrorInfo(
                title = getString(R.string.error_account_title),
                description = getString(R.string.error_web_subscription_only),
                buttons = listOf(R.string.ok to WebSubscriptionOnlyOkAction(presenter)),
                canBack = true,
            )
            "tnt_low_signal" -> ErrorInfo(
                title = getString(R.string.error_tnt_low_signal_title),
                description = getString(R.string.error_tnt_low_signal_desc),
                buttons = listOf(R.string.error_tnt_low_signal_button_1 to TntLowSignalAction(presenter)),
                canBack = false,
            )
            "tnt_low_signal_fallback" -> ErrorInfo(
                title = getString(R.string.error_tnt_low_signal_title),
                description = getString(R.string.error_tnt_low_signal_desc),
                buttons = listOf(
                    R.string.error_tnt_low_signal_button_1 to TntLowSignalFallbackAction(presenter),
                    R.string.error_tnt_low_signal_button_2 to DisableTntAction(presenter)
                ),
                canBack = false,
            )
            "not_implemented" -> ErrorInfo(
                title = getString(R.string.error_not_impl_title),
                description = getString(R.string.error_not_impl_desc),
                buttons = listOf(
                    R.string.error_not_impl_button_1 to NotImplementedFirstAction(presenter),
                    R.string.error_not_impl_button_2 to NotImplementedSecondAction(presenter)
                ),
                canBack = true,
            )
            "npvr_denied" -> ErrorInfo(
                title = getString(
                    R.string.error_nprv_denied_title,
                    ChannelEpgService.getLocalChannel(apiException.channelId)?.name ?: ""
                ),
                description = getString(R.string.error_nprv_denied_description),
                buttons = listOf(
                    R.string.ok to NpvrDeniedOkAction(presenter)
                ),
                canBack = true
            )
            "unsubscribe_ongoing" -> ErrorInfo(
                title = getString(apiException.getErrorResId()),
                description = null,
                buttons = listOf(R.string.ok to UnsubscribeOngoingOkAction(presenter)),
                canBack = true
            )
            "suspended_account" -> {
                // Only this branch runs a side effect while choosing the info, so that call
                // happens each time a suspended-account error is opened.
                Logger.onSuspendedAccount()
                ErrorInfo(
                    title = getString(R.string.error_suspended_account_title),
                    description = getString(R.string.error_suspended_account),
                    buttons = listOf(R.string.ok to SuspendedAccountOkAction(presenter)),
                    canBack = false
                )
            }
            "closed_account" -> ErrorInfo(
                title = getString(R.string.error_account_title),
                description = getString(R.string.error_closed_account),
                buttons = listOf(R.string.log_off to ClosedAccountLogOffAction(presenter)),
                canBack = false
            )
            "unauthorized_tv_plan" -> ErrorInfo(
                title = getString(R.string.error_account_title),
                description = getString(R.string.auth_by_ip_unauthorized_tv_plan),
                buttons = listOf(R.string.log_off to UnauthorizedTvPlanLogOffAction(presenter)),
                canBack = false
            )
            "profile_not_found" -> ErrorInfo(
                title = getString(R.string.error_unknown_profile_title),
                description = getString(R.string.error_unknown_profile_description),
                buttons = listOf(R.string.ok to ProfileNotFoundOkAction(presenter)),
                canBack = false
            )
            "no_tv_option", "no_rights" -> ErrorInfo(
                title = getString(R.string.error_evlevel_subscription),
                description = getString(R.string.error_no_tv_option),
                buttons = listOf(
                    R.string.log_off to NoTvOptionLogOffAction(presenter),
                    R.string.quit to NoTvOptionQuitAction(presenter)
                ),
                canBack = false
            )
            "config_is_null" -> ErrorInfo(
                title = getString(R.string.default_error_title),
                description = getString(R.string.default_error_desc),
                buttons = listOf(R.string.ok to ConfigIsNullOkAction(presenter)),
                canBack = false
            )
            else -> ErrorInfo(
                title = getString(R.string.default_error_title),
                description = getString(R.string.default_error_desc),
                buttons = listOf(R.string.default_error_button to DefaultErrorAction(presenter)),
                canBack = true
            )
        }

        // Nothing is shown until this runs; the dismissible flag and the buttons are set only
        // through showError.
        presenter.view.showError(errorInfo)
    }

    override fun createPresenter() = presenter

    /**
     * Each call appends a fresh set of buttons to the root without removing earlier ones.
     */
    override fun showError(errorInfo: ErrorInfo) {
        // Drives onBackPressed: for example "unknown_serial" has canBack true and allows back,
        // while "ERROR_NO_NETWORK" has false and blocks it.
        dismissible = errorInfo.canBack

        binding.errorTitle.text = errorInfo.title
        if (errorInfo.description != null) {
            binding.errorDescription.text = errorInfo.description
            binding.errorDescription.isVisible = true
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout, so the title
            // and buttons stay in the same place when there is no text.
            binding.errorDescription.isInvisible = true
        }
        // Pairs are destructured as label resource id and action; buttons are added in list order,
        // so the first pair comes first among the appended views.
        errorInfo.buttons?.forEach { (stringId, action) ->
            val button = Button(this)
            button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Uses the small dimension as the gap above each button.
                topMargin = button.resources.getDimension(R.dimen.small).toInt()
            }
            button.setText(stringId)
            button.textAlignment = View.TEXT_ALIGNMENT_CENTER
            button.ellipsize = TextUtils.TruncateAt.END
            button.background = null
            button.typeface =
                ResourcesCompat.getFont(button.context, R.font.open_sans_semibold)
            // getDimension already returns pixels, so the size is applied in PX units to avoid
            // scaling it a second time.
            button.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                button.resources.getDimension(R.dimen.font_big_title)
            )
            // With the background removed, this animator and the focus listener are what show
            // which button is focused.
            button.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                    button.context,
                    R.drawable.button_focus_animator
                )
            button.onFocusChangeListener = focusListener
            // The click invokes the action object directly; what it does is left to the action and
            // the presenter.
            button.setOnClickListener { action() }
            button.isAllCaps = false
            // Buttons go straight into the binding root after whatever children the layout already
            // holds.
            binding.root.addView(button)
        }
    }

    /**
     * Opens the system Wi-Fi settings screen; this activity stays underneath and resumes when the
     * user returns.
     */
    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    override fun openInactivitySettings() {
        startActivity(Intent(this, InactivitySettingsActivity::class.java))
    }

    override fun openCyriBex() {
        startActivity(Intent(this, CyriBexActivity::class.java))
    }

    override fun openAppSettings() {
        // Calls the restart helper with AppUtils as receiver.
        with(AppUtils) { restartToMainActivity() }
    }

    override fun launchLoginFlow() {
        // The result of this flow lands in loginLauncher, which closes the error screen.
        loginLauncher.launch(TntChannelEpgProvider.getSetupIntent(this))
    }

    override fun closeApp() {
        // Finishes every activity in this task's affinity stack, not just this one.
        finishAffinity()
    }

    override fun onPause() {
        // Cancelling before pausing stops the poll while the screen is not in the foreground;
        // delay is where the loop sees the cancellation.
        retryJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Only the plain no-network error polls; every resume, such as coming back from Wi-Fi
        // settings, starts a new run with a full retry count.
        if (getApiException()?.code == "ERROR_NO_NETWORK") {
            finishIfOnline()
        }
    }

    /**
     * Cancels any previous run first, so at most one polling loop belongs to this screen at a
     * time.
     */
    fun finishIfOnline() {
        Log.v(TAG, "finishIfIsOnline")
        retryJob?.cancel()
        // Runs off the main thread; retryJob is its only link to the activity's lifecycle.
        retryJob = GlobalScope.launch(Dispatchers.Default) {
            // Tries run from 0 to 30; the index appears in the logs.
            for (it in 0 until MAX_RETRY_ONLINE) {
                // Stops early if the screen is already closing, for example after a button action.
                if (isFinishing) {
                    Log.i(TAG, "don't check is online anymore because activity is finished")
                    return@launch
                }
                if (NetworkService.isOnline()) {
                    // finish must run on the main thread, and isFinishing is checked again there
                    // because the screen may have started closing during the switch.
                    withContext(Dispatchers.Main) {
                        if (!isFinishing) {
                            Log.i(TAG, "network is online at try $it, dismiss error")
                            finish() // close the error screen
                        }
                    }
                    // After a successful check the loop ends whether or not finish was called.
                    return@launch
                } else {
                    Log.i(TAG, "network not online at retry $it")
                }
                // One second between checks; the last try is also followed by this delay before
                // the warning below.
                delay(1_000)
            }
            // The loop ends here without closing the screen; polling starts again only on the next
            // resume.
            Log.w(TAG, "network not online after all retry")
        }
    }

    fun getApiException(): ApiException? {
        // Read anew from the intent on every call; a missing extra or one of another type yields
        // null.
        return intent.getSerializableExtra(API_EXCEPTION_KEY) as? ApiException
    }
}
