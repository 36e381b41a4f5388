/*
 * Takes the purchase code that confirms an unsubscription and reacts to the result reported
 * through the SubscriptionCallback methods. A full-length code goes to ClickDispatcher. Success
 * clears the host's back stack, and so do the "unsubscribe_ongoing" and "subscription_not_found"
 * errors once the rights are refreshed. Each "bad_purchase_code" uses up one of three attempts.
 * The third failure stores a date in SharedPrefService and locks the input for 15 minutes, a lock
 * that handler callbacks restore across pauses and resumes.
 */
package ui.subscription

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.base.BasePresenterFragment
import app.ui.click.ClickDispatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.databinding.FragmentSettingsUnsubscriptionCodeBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService

class UnsubscribeCodeFragment : BasePresenterFragment<UnsubscribeCodePresenter>(R.layout.fragment_settings_unsubscription_code), SubscriptionCallback {

    private val binding by viewBinding(FragmentSettingsUnsubscriptionCodeBinding::class.java)
    val presenter: UnsubscribeCodePresenter = UnsubscribeCodePresenter(this)
    override fun createPresenter() = presenter
    /**
     * Main-looper handler that holds only the delayed ban-lift callbacks, so onPause can drop them
     * all at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * Starts at 3 and goes down only on "bad_purchase_code"; at 0 the input is locked.
     */
    var attemptsLeft = 3
    var isUnsubscribing = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.unsubscribeCode.setNextFocus(binding.unsubscribeCodeValidate)
        binding.unsubscribeCode.requestFocus()

        binding.unsubscribeCodeForgot.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.unsubscribeCodeValidate.setOnClickListener {
            val code = binding.unsubscribeCode.code
            // Example: with pinLength 4, an empty code or a typed "123" only shakes the input and
            // dispatches nothing.
            if (code.isNullOrEmpty() || binding.unsubscribeCode.pinLength != code.length) {
                binding.unsubscribeCode.shakeError()
                return@setOnClickListener
            }
            // While isUnsubscribing is true a tap is ignored; each outcome in the callbacks sets
            // it back to false.
            if (!isUnsubscribing) {
                // the subscription chosen in the host's list: a TV offer (now or at the period's end) or an SVOD service
                ClickDispatcher(this, 19).onClick(it)
            }
        }

        binding.unsubscribeCodeReturn.setOnClickListener {
            isUnsubscribing = false
            (activity as? SubscriptionsActivity)?.clearBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // The stored date is the moment the third failure happened, so diff is the time of the ban
        // already served.
        SharedPrefService.readPurchaseCodeBanLiftDate()?.let { endDate ->
            val diff = Date().time - endDate.time
            // The purchase code stays banned for 15 minutes
            if (diff < 900000L) {
                attemptsLeft = 0
                showRemainingAttempts()
                handler.postDelayed({
                    isUnsubscribing = false
                    binding.unsubscribeCodeError.isInvisible = true
                    binding.unsubscribeCode.activate()
                }, 900000L - diff)
            }
        }
    }

    override fun onPause() {
        // Drops pending ban-lift callbacks so they never touch the binding while paused; onResume
        // posts a new one from the stored date if the ban still runs.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onComplete() {
        isUnsubscribing = false
        (activity as? SubscriptionsActivity)?.clearBackStack()
    }

    override fun onError(error: ApiException) {
        when (error.code) {
            "bad_purchase_code" -> {
                isUnsubscribing = false
                attemptsLeft--
                showRemainingAttempts()
                // The date is written only when the counter reaches 0, and the 900000 ms delay
                // matches the window onResume checks.
                if (attemptsLeft == 0) {
                    SharedPrefService.writePurchaseCodeBanLiftDate(Date())
                    handler.postDelayed({
                        isUnsubscribing = false
                        binding.unsubscribeCodeError.isInvisible = true
                        binding.unsubscribeCode.activate()
                    }, 900000L)
                }
            }
            "unsubscribe_ongoing", "subscription_not_found" -> {
                // Treated as success: rights are refreshed and the screen closes. The refresh
                // takes at least 1.5 s, so it runs off the main thread.
                presenter.launch {
                    withContext(Dispatchers.IO) { presenter.refreshRightsToken() }
                    onComplete()
                    isUnsubscribing = false
                }
            }
            else -> {
                // If the fragment is detached, context is null, so neither the flag reset nor the
                // error screen happens.
                context?.let {
                    isUnsubscribing = false
                    startActivity(ErrorActivity.createIntent(it, error))
                }
            }
        }
    }

    private fun showRemainingAttempts() {
        binding.unsubscribeCodeError.isVisible = true
        // attemptsLeft picks the plural form and also fills in the number shown.
        binding.unsubscribeCodeError.text = resources.getQuantityString(R.plurals.error_count_format, attemptsLeft, attemptsLeft)
        binding.unsubscribeCode.shakeError()
        // This reset is posted on the code view rather than on handler, so onPause does not cancel
        // it.
        if (attemptsLeft > 0) {
            binding.unsubscribeCode.postDelayed({
                binding.unsubscribeCodeError.isInvisible = true
                binding.unsubscribeCode.resetDigits()
                binding.unsubscribeCode.activate()
            }, 600L)
        } else {
            isUnsubscribing = false
            // At 0 attempts the input stays deactivated until a ban-lift callback reactivates it.
            binding.unsubscribeCode.deactivate()
        }
    }

    override fun resolveLayoutRes(direction: Int): Int = 2
}
