/*
 * Screen where the user types a purchase code to buy a channel offer, subscribe to a partner
 * service or cancel one, depending on which argument it was opened with. The validate button sends
 * the code through a coroutine on the presenter's io dispatcher. The presenter answers through the
 * PurchaseCodeListener callbacks implemented here. A wrong code shows the attempts left; when none
 * remain or the API rate-limits, clicks are blocked until a main-thread handler lifts the lock
 * after the server wait or 15 minutes. Pending handler tasks are dropped on pause and the lock is
 * restored on resume.
 */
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
import app.purchase2.UIDeeplinkPurchaseData
import app.purchase2.UIDeeplinkUnsubscribeData
import app.ui.action.BasePurchaseCodeFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentPlayerPurchaseCodeBinding
import net.soldenia.androidtv.storf.R
import app.state.CydaZaType
import net.soldenia.androidtv.ui.CodeForgotActivity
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
     * The field is assigned in onViewCreated. createPresenter returns it, so calling
     * createPresenter earlier throws as an uninitialized lateinit.
     */
    private lateinit var presenter: PurchaseCodePresenter

    private val binding: FragmentPlayerPurchaseCodeBinding by viewBinding()
    private val handler = Handler(Looper.getMainLooper())

    override fun resolveLayoutRes(index: Int): Int {
        return 2
    }

    override fun createPresenter(): PurchaseCodePresenter {
        return presenter
    }

    override fun clearViews() {
        binding.code.resetDigits()
        binding.code.requestFocus()
    }

    /**
     * With attempts left, the digits clear after 600 ms for a retry. At zero, the input is
     * deactivated and stays so until scheduleBanLiftCheck runs. A null count hides the message and
     * just clears the digits.
     */
    private fun updateErrorState() {
        binding.code.shakeError()
        errorAttemptsLeft?.let {
            binding.codeError.text =
                resources.getQuantityString(R.plurals.error_count_format, it, it)
            binding.codeError.visibility = VISIBLE
            if (it > 0) {
                binding.code.postDelayed({
                    clearViews()
                }, 600)
            } else {
                binding.code.deactivate()
                isLoading = false
            }
        } ?: run {
            binding.codeError.visibility = GONE
            binding.code.postDelayed({
                clearViews()
            }, 600)
        }
    }

    /**
     * A 90 s wait becomes 90_000 ms. The Long literal makes the product a Long, so large waits do
     * not overflow Int.
     */
    private val Int.secToMs: Long get() = this * 1_000L

    /**
     * The task is posted on the main-looper handler, so onPause can cancel it. Clearing
     * errorAttemptsLeft is what lets suspendClick send codes again.
     */
    private fun scheduleBanLiftCheck(delay: Long) {
        handler.postDelayed({
            errorAttemptsLeft = null
            binding.codeError.visibility = GONE
            clearViews()
        }, delay)
    }

    override fun onApiError(apiException: ApiException) {
        binding.code.resetDigits()
        binding.code.requestFocus()
        isLoading = false
        startActivity(ErrorActivity.createIntent(requireContext(), apiException))
    }

    override fun onBadCode(attemptsLeft: Int, waitTime: Int?) {
        isLoading = false
        errorAttemptsLeft = attemptsLeft
        updateErrorState()
        // Only a count of exactly zero starts the timer. Without a server wait, the lock lasts 15
        // minutes.
        if (errorAttemptsLeft == 0) {
            val delay = waitTime?.secToMs ?: TimeUnit.MINUTES.toMillis(15)
            scheduleBanLiftCheck(delay)
        }
    }

    /**
     * Rate limiting reuses the zero-attempts path, so the input is locked the same way as after a
     * last wrong code.
     */
    override fun onRateLimited(waitTime: Int?) {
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

        // Inside SubscriptionsActivity, the back stack is cleared and no analytics event is sent.
        // Elsewhere the offer, if any, is reported before the activity closes with RESULT_OK.
        if (activity is SubscriptionsActivity) {
            (activity as SubscriptionsActivity).clearBackStack()
        } else {
            // The item id is prefixed by offer type. A CHANNEL offer with id 12 becomes
            // channel_12; any other type becomes pack_12.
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
        isLoading = false
        binding.code.resetDigits()
        binding.code.requestFocus()
        launchPurchaseCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player_purchase_code, container, false)

    /**
     * Reads the same key that suspendClick reads. The soft cast makes an argument of another type
     * yield null.
     */
    private fun getChannelOffer(): ChannelOffer? =
        arguments?.get("CHANNEL_OFFER_ARG") as? ChannelOffer

    override fun onResume() {
        super.onResume()

        // If the stored date was 5 minutes ago, delta is 300000 ms, under 15 minutes. The lock is
        // then restored and lifted after the remaining 10 minutes. A date 15 or more minutes old
        // is ignored.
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
        // Drops every lift and clear task posted on this handler, so none runs while paused.
        // onResume rebuilds the lock from the stored date.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun onBack() {
        activity?.onBackPressed()
    }

    /**
     * Sends the typed code for what the arguments hold: a channel offer, a partner service to
     * subscribe or one to cancel. Clicks are dropped while a request runs or the code is locked.
     */
    private fun suspendClick() {
        // isLoading is set before any launch, so a second press while a request runs is ignored.
        // Most callbacks reset it.
        if (isLoading) return
        if (errorAttemptsLeft == 0) return
        isLoading = true
        val code = binding.code.code
        // Each argument key is checked on its own, so if several are present, each one launches
        // its own request with the same code.
        arguments?.getParcelable<ChannelOffer>("CHANNEL_OFFER_ARG")?.let {
            presenter.launch(presenter.ioDispatcher) { SubscribeOfferCoroutine(it, code, presenter)() }
        }
        arguments?.getParcelable<UIDeeplinkPurchaseData>("DEEPLINK_PURCHASE_ARG")?.let {
            presenter.launch(presenter.ioDispatcher) { SubscribeServiceCoroutine(it, code, presenter)() }
        }
        arguments?.getParcelable<UIDeeplinkUnsubscribeData>("DEEPLINK_UNSUBSCRIBE_ARG")?.let {
            presenter.launch(presenter.ioDispatcher) { UnsubscribeServiceCoroutine(it, code, presenter)() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before any click can reach suspendClick, which uses this presenter.
        presenter = PurchaseCodePresenter(this)

        // Bind views
        arguments?.getParcelable<ChannelOffer>("CHANNEL_OFFER_ARG")?.let {
            binding.title.text = getString(
                R.string.locked_channel_code_channel_offer_pack_title, it.name
            )
            // The engagement subtitle and instruction are set only for more than one month. With
            // one month or a null value, those views keep whatever the layout gives them.
            it.engagementMonths?.takeIf {
                engagementMonths -> engagementMonths.toInt() > 1
            }?.let { engagementMonths ->
                binding.subtitle.visibility = VISIBLE
                binding.subtitle.text = getString(
                    R.string.locked_channel_code_channel_offer_pack_engagement,
                    engagementMonths.toInt()
                )
                binding.codeSelect.text = getText(R.string.locked_channel_code_instruction)
            }
        }
        arguments?.getParcelable<UIDeeplinkPurchaseData>("DEEPLINK_PURCHASE_ARG")?.let {
            binding.title.text = it.title
            binding.subtitle.visibility = VISIBLE
            binding.subtitle.text = it.subtitle
            binding.codeSelect.text = getText(R.string.subscribe_service_instruction)
        }
        arguments?.getParcelable<UIDeeplinkUnsubscribeData>("DEEPLINK_UNSUBSCRIBE_ARG")?.let {
            binding.title.text = it.title
            binding.subtitle.visibility = GONE
            binding.codeSelect.text = getText(R.string.unsubscribe_service_instruction)
        }

        // Focus the PIN code input
        binding.code.apply {
            setNextFocus(binding.validate)
        }
        binding.code.requestFocus()
        binding.codeForgot.setOnClickListener {
            startActivity(CodeForgotActivity.createIntent(requireContext(), CydaZaType.PURCHASE))
        }
        binding.validate.setOnClickListener {
            suspendClick()
        }
        binding.back.setOnClickListener {
            onBack()
        }
    }
}
