package player.purchase

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.navigation.Route
import app.purchase2.DeeplinkPurchaseData
import app.purchase2.DeeplinkUnsubscribeData
import app.ui.action.BasePurchaseCodeFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentPlayerPurchaseCodeBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import java.util.Date
import java.util.concurrent.TimeUnit

class PlayerPurchaseCodeFragment : BasePurchaseCodeFragment<PurchaseCodePresenter>(), PurchaseCodeListener,
    ScreenTrackable {

    private var isLoading = false
    private var errorAttemptsLeft: Int? = null
    override fun getScreenInfo(): Route = Route.PURCHASE_CODE

    /**
     * Assigned in onViewCreated. Reading it earlier, including through createPresenter, throws.
     */
    private lateinit var presenter: PurchaseCodePresenter

    private val binding: FragmentPlayerPurchaseCodeBinding by viewBinding()
    /**
     * A main-looper handler, so onPause can cancel every pending ban-lift callback in one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun resolveLayoutRes(index: Int): Int {
        return 2
    }

    override fun createPresenter(): PurchaseCodePresenter {
        return presenter
    }

    private fun clearViews() {
        binding.codeView.resetDigits()
        binding.codeView.requestFocus()
    }

    /**
     * There are three states. Null hides the message and resets after 600 ms. A positive count
     * shows the count and resets. Zero shows the count and deactivates the code view until a
     * ban-lift callback clears it.
     */
    private fun updateErrorState() {
        binding.codeView.shakeError()
        errorAttemptsLeft?.let {
            binding.codeError.text =
                resources.getQuantityString(R.plurals.error_count_format, it, it)
            binding.codeError.visibility = VISIBLE
            if (it > 0) {
                // Keeps the wrong digits on screen for 600 ms while the view shakes. These posts
                // go to the view, not to handler, so onPause does not cancel them.
                binding.codeView.postDelayed({
                    clearViews()
                }, 600)
            } else {
                binding.codeView.deactivate()
                isLoading = false
            }
        } ?: run {
            binding.codeError.visibility = GONE
            binding.codeView.postDelayed({
                clearViews()
            }, 600)
        }
    }

    /**
     * Long arithmetic, so a large seconds value cannot overflow Int. For example, 90 becomes
     * 90_000L.
     */
    private val Int.secToMs: Long get() = this * 1_000L

    private fun scheduleBanLiftCheck(delay: Long) {
        handler.postDelayed({
            clearViews()
        }, delay)
    }

    override fun onApiError(apiException: ApiException) {
        binding.codeView.resetDigits()
        binding.codeView.requestFocus()
        isLoading = false
        startActivity(ErrorActivity.createIntent(requireContext(), apiException))
    }

    override fun onBadCode(attemptsLeft: Int, waitTime: Int?) {
        errorAttemptsLeft = attemptsLeft
        updateErrorState()
        if (errorAttemptsLeft == 0) {
            // Only a lockout schedules a release. With no server wait time, it waits 15 minutes.
            val delay = waitTime?.secToMs ?: TimeUnit.MINUTES.toMillis(15)
            scheduleBanLiftCheck(delay)
        }
    }

    override fun onRateLimited(waitTime: Int?) {
        // A rate limit is shown exactly like running out of attempts.
        errorAttemptsLeft = 0
        updateErrorState()

        val delay = waitTime?.secToMs ?: TimeUnit.MINUTES.toMillis(15)
        scheduleBanLiftCheck(delay)
    }

    override fun onClose() {
        isLoading = false
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onPurchaseSuccess() {
        isLoading = false

        // Inside SubscriptionsActivity, success only clears the back stack. The analytics event
        // and the finishing of the activity happen only on the other path.
        if (activity is SubscriptionsActivity) {
            (activity as SubscriptionsActivity).clearBackStack()
        } else {
            getChannelOffer()?.let {
                GAEventHelper.onPurchaseEvent(
                    it.price,
                    null,
                    "${if (it.type == ChannelOfferType.CHANNEL) "channel" else "pack"}_${it.id}",
                    it.name,
                    "Live TV"
                )
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onCodeCancelled() {
        binding.codeView.resetDigits()
        binding.codeView.requestFocus()
        // Restarts the purchase-code flow after clearing the typed digits.
        launchPurchaseCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player_purchase_code, container, false)

    private fun getChannelOffer(): ChannelOffer? =
        arguments?.get("CHANNEL_OFFER_ARG") as? ChannelOffer

    override fun onResume() {
        super.onResume()

        SharedPrefService.readPurchaseCodeBanLiftDate()?.let {
            // Only handle if ban lift date is still pending
            (Date().time - it.time).takeIf { delta -> delta < TimeUnit.MINUTES.toMillis(15) }
                ?.let { delta ->
                    errorAttemptsLeft = 0
                    updateErrorState()

                    scheduleBanLiftCheck(TimeUnit.MINUTES.toMillis(15) - delta)
                }
        }
    }

    override fun onPause() {
        // Drops pending ban-lift callbacks. onResume rebuilds the lock from the stored date.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = PurchaseCodePresenter(this)

        // Bind views
        arguments?.getParcelable<ChannelOffer>("CHANNEL_OFFER_ARG")?.let {
            binding.titleView.text = getString(
                R.string.locked_channel_code_channel_offer_pack_title, it.name
            )
            it.engagementMonths?.takeIf {
                engagementMonths -> engagementMonths.toInt() > 1
            }?.let { engagementMonths ->
                binding.subtitleView.visibility = VISIBLE
                binding.subtitleView.text = getString(
                    R.string.locked_channel_code_channel_offer_pack_engagement,
                    engagementMonths.toInt()
                )
                // The instruction text only changes for engagements longer than one month.
                binding.codeSelectView.text = getText(R.string.locked_channel_code_instruction)
            }
        }
        arguments?.getParcelable<DeeplinkPurchaseData>("DEEPLINK_PURCHASE_ARG")?.let {
            binding.titleView.text = it.title
            binding.subtitleView.visibility = VISIBLE
            binding.subtitleView.text = it.subtitle
            binding.codeSelectView.text = getText(R.string.subscribe_service_instruction)
        }
        arguments?.getParcelable<DeeplinkUnsubscribeData>("DEEPLINK_UNSUBSCRIBE_ARG")?.let {
            binding.titleView.text = it.title
            binding.subtitleView.visibility = GONE
            binding.codeSelectView.text = getText(R.string.unsubscribe_service_instruction)
        }

        // Focus the PIN code input
        binding.codeView.apply {
            // After the last digit, focus moves to the validate button.
            setNextFocus(binding.validate)
        }
        binding.codeView.requestFocus()
        binding.forgotButton.setOnClickListener {
            lifecycleScope.launch {
                presenter.forgotCode()
            }
        }
        binding.validate.setOnClickListener {
            suspendClick()
        }
        binding.backButton.setOnClickListener {
            onBack()
        }
    }
}
