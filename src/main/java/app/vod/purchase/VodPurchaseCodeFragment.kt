/*
 * Lets the user enter a purchase code to buy, rent or subscribe to a VOD offer, with the item,
 * offer and provider passed in the fragment arguments. The validate button sends the code to
 * VodPurchasePresenter inside that presenter's coroutine scope, and the presenter answers through
 * the VodPurchaseCallbacks methods implemented here. isProcessing blocks validate clicks, and
 * remainingAttempts together with delayed main-handler tasks handle wrong codes and lockouts. On
 * success the whole back stack is cleared and a confirmation fragment replaces the purchase
 * container.
 */
package app.vod.purchase

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import net.soldenia.core.services.SharedPrefService
import app.ext.setHtmlText
import com.bumptech.glide.Glide
import app.image.DrawableTextViewTarget
import app.parcel.PlayRequest
import app.parcel.UiVodItem
import app.text.getFormatLabel
import app.state.CydaZaType
import app.ui.action.BasePurchaseCodeFragment
import app.ui.base.ScreenTrackable
import util.bitstream.bothNotNull
import errors.getErrorResId
import util.bitstream.showError
import util.bitstream.showToast
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentVodPurchaseCodeBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import playback.VideoHeight

class VodPurchaseCodeFragment() : BasePurchaseCodeFragment<VodPurchasePresenter>(), VodPurchaseCallbacks, ScreenTrackable {
    private val binding by viewBinding(FragmentVodPurchaseCodeBinding::class.java, CreateMethod.INFLATE)


    /**
     * Read from the arguments on every access, so it is null if the fragment was created without
     * them.
     */
    private val offer: VodOffer?
        get() = arguments?.getParcelable("VOD_ORDER_ARG")

    private val provider: Provider?
        get() = arguments?.getParcelable("PROVIDER_ARG")
    /**
     * Runs the tasks that end a code lock; onDestroy clears everything still pending on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until the presenter reports a count; 0 means the code is locked, and refreshAttemptsUi
     * uses it to choose which error UI to show.
     */
    private var remainingAttempts: Int? = null
    /**
     * Set by a validate click and cleared by success, an error, a lock delay ending, or a finished
     * request with attempts left.
     */
    private var isProcessing: Boolean = false

    /**
     * Only a cancelled result is handled, by clearing the input and starting code entry again.
     * Other result codes are ignored. Registering as a property means registration happens during
     * construction, before the fragment is created.
     */
    val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                clearCodeInput()
                launchPurchaseCode()
            }
        }
    }

    /**
     * Built once with this fragment as its callback target; createPresenter hands back the same
     * instance, so the base class and the validate button share one presenter.
     */
    private val codeState: VodPurchasePresenter = VodPurchasePresenter(this)

    /**
     * Values go into the arguments bundle rather than fields so they survive when the system
     * recreates the fragment through the no-argument constructor. The keys must match the ones the
     * getters read.
     */
    constructor(vodItemData: UiVodItem?, vodOffer: VodOffer?, provider: Provider?) : this() {
        val bundle = Bundle()
        bundle.putParcelable("VOD_DATA_ARG", vodItemData)
        bundle.putParcelable("VOD_ORDER_ARG", vodOffer)
        bundle.putParcelable("PROVIDER_ARG", provider)
        arguments = bundle
    }

    override fun createPresenter(): VodPurchasePresenter = codeState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A logo is used only in dark mode and only if the provider has a dark logo.
        val logoDark = provider?.logoDark?.takeIf { SharedPrefService.readIsDarkMode() }
        // SVOD shows the provider's name and subscription details. Every other type shows the
        // item's title, and only EST and TVOD replace the prompt text; any other type keeps the
        // layout's own text.
        if (offer?.type == VodOfferType.SVOD) {
            binding.titleText.text = provider?.name
            binding.vodPurchaseCodeSubtitle.visibility = View.VISIBLE
            binding.vodPurchaseCodeSubtitle.setHtmlText(provider?.subscriptionDetails)
            binding.selectText.setText(R.string.enter_purchase_code_to_subscribe_to_this)
        } else {
            binding.titleText.text = arguments?.getParcelable<UiVodItem?>("VOD_DATA_ARG")?.title

            if (offer?.type == VodOfferType.EST) {
                binding.selectText.setText(R.string.enter_purchase_code_to_buy_this)
            } else if (offer?.type == VodOfferType.TVOD) {
                binding.selectText.setText(R.string.enter_purchase_code_to_rent_this)
            }
        }

        binding.purchaseCodeView.setNextFocus(binding.vodPurchaseCodeValidate)
        binding.purchaseCodeView.requestFocus()

        binding.forgotButton.setOnClickListener {
            startActivity(CodeForgotActivity.createIntent(requireContext(), CydaZaType.PURCHASE))
        }
        binding.vodPurchaseCodeValidate.setOnClickListener {
            // Clicks are dropped while a request runs or while the code is locked. SVOD offers
            // subscribe to the provider's service, the others order the title.
            val currentOffer = offer
            if (isProcessing || currentOffer == null) return@setOnClickListener
            isProcessing = true
            // The code is read at click time, before the coroutine starts.
            val code = binding.purchaseCodeView.code
            codeState.launch {
                if (currentOffer.type == VodOfferType.SVOD) {
                    // For SVOD with no provider nothing is sent, and only the attempt check below
                    // runs.
                    provider?.let { codeState.subscribeVod(it, code, currentOffer.price, currentOffer.id) }
                } else {
                    codeState.purchaseVod(code, currentOffer.id, currentOffer.price)
                }
                // A wrong code with attempts left lets the user try again; a lock keeps clicks
                // blocked until its delay ends.
                if (remainingAttempts != 0) isProcessing = false
            }
        }
        binding.cgvButton.setOnClickListener { onPurchaseRequested() }
        binding.returnButton.setOnClickListener { activity?.onBackPressed() }

        // Glide's into returns the target, so this is non-null exactly when a dark logo is being
        // loaded, and that decides whether the provider view is shown.
        val dynamicDrawableTarget = logoDark?.let {
            Glide.with(this).loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H44))
                .into(DrawableTextViewTarget(binding.vodDetailsSummaryProvider, alignmentMode = Gravity.END))
        }

        if (dynamicDrawableTarget == null) {
            binding.vodDetailsSummaryProvider.visibility = View.GONE
        } else {
            binding.vodDetailsSummaryProvider.visibility = View.VISIBLE
        }
    }

    override fun onPurchaseRequested() {
        // The confirmation screen opens only when bothNotNull gives a result for the item and
        // provider; otherwise nothing happens.
        val pairResult = bothNotNull(
            arguments?.getParcelable<UiVodItem>("VOD_DATA_ARG"),
            provider
        )

        pairResult?.let { (vodData, paramsProvider) ->
            showOrderFragment(
                VodPurchaseConfirmationFragment().apply {
                    arguments = bundleOf(
                        "VOD_ITEM_ARG" to vodData,
                        "VOD_PROVIDER_ARG" to paramsProvider,
                    )
                }
            )
        }
    }

    override fun onAlreadySubscribed() {
        showError(R.string.error_already_subscribed_service)
    }

    override fun onPurchaseSuccess(result: VodOrderItem) {
        // Marks this user as a VOD buyer in analytics before the purchase event is sent.
        FirebaseAnalytics.getInstance(requireContext()).setUserProperty(
            "oqee_vod_user", "true"
        )

        GAEventHelper.onPurchaseEvent(
            result.vodPurchase.price.toLong(),
            result.vodPurchase.id,
            result.vodPurchase.vod?.contentId.toString(),
            result.vodPurchase.vod?.title,
            result.vodPurchase.provider?.name
        )

        // Clicks are unblocked and any earlier attempt error is hidden before the screen changes.
        isProcessing = false
        binding.vodPurchaseCodeError.visibility = View.GONE

        showOrderFragment(
            VodPurchaseConfirmationFragment().apply {
                // The confirmation gets a PlayRequest built from the order result. A missing vod
                // leaves vodId, contentId and title as empty strings and the other item fields
                // null.
                arguments = bundleOf(
                    "VOD_ORDER_ARG" to PlayRequest(
                        result.vodPurchase.id,
                        result.vodPurchase.offer,
                        UiVodItem(
                            vodId = result.vodPurchase.vod?.id ?: "",
                            contentId = result.vodPurchase.vod?.contentId ?: "",
                            title = result.vodPurchase.vod?.title ?: "",
                            subTitle = result.vodPurchase.vod?.subtitle,
                            null,
                            year = result.vodPurchase.vod?.year,
                            parentalRating = result.vodPurchase.vod?.parentalRating,
                            durationSeconds = result.vodPurchase.vod?.durationSeconds,
                            genre = result.vodPurchase.vod?.genre,
                            castings = result.vodPurchase.vod?.casting,
                            description = result.vodPurchase.vod?.description,
                            itemImg = result.pictures.main,
                            previewImg = result.pictures.preview,
                            tagIds = listOf(R.string.vod, result.vodPurchase.offer.format.getFormatLabel()),
                            trailerIds = result.vodPurchase.vod?.trailerIDs,
                            subtitles = result.vodPurchase.vod?.subtitles,
                            formats = result.vodPurchase.vod?.formats,
                            providers = result.vodPurchase.vod?.providers,
                            orderedOfferGroups = result.vodPurchase.vod?.orderedOfferGroups,
                            vodFormat = result.vodPurchase.vod?.type,
                            versions = result.vodPurchase.vod?.versions,
                            season = result.vodPurchase.vod?.season,
                            episode = result.vodPurchase.vod?.episode,
                        ),
                        result.vodPurchase.price,
                        result.vodPurchase.tvodDuration,
                        result.vodPurchase.purchaseDate,
                        result.vodPurchase.maxStartDate,
                        result.vodPurchase.startDate,
                        result.vodPurchase.expireDate,
                        result.vodPurchase.isValid,
                        result.vodPurchase.provider
                    )
                )
            }
        )
    }

    override fun onError(error: ApiException) {
        // The typed code is cleared and clicks are unblocked, so the user can retry at once; the
        // toast text comes from the mapped error resource.
        clearCodeInput()
        isProcessing = false
        context?.showToast(error.getErrorResId())
    }

    /**
     * A lock starts only when the count reaches 0. For example, lockSeconds 30 gives a 30000 ms
     * delay, and null falls back to 15 * 60 * 1000 = 900000 ms, after which isProcessing is
     * cleared.
     */
    override fun onAttemptsChanged(attempts: Int, lockSeconds: Int?) {
        remainingAttempts = attempts
        refreshAttemptsUi()

        if (remainingAttempts == 0) {
            val delay = lockSeconds?.let { it * 1000L } ?: (15 * 60 * 1000L)
            mainHandler.postDelayed(
                {
                    isProcessing = false
                },
                delay
            )
        }
    }

    override fun onCodeLocked(lockSeconds: Int?) {
        // Unlike onAttemptsChanged, this sets the count to 0 itself and always schedules the
        // release, with the same delay rule.
        remainingAttempts = 0
        refreshAttemptsUi()
        val delay = lockSeconds?.let { it * 1000L } ?: (15 * 60 * 1000L)
        mainHandler.postDelayed(
            {
                isProcessing = false
            },
            delay
        )
    }

    /**
     * Always shakes the code view. A known count shows the plural error text: above 0 the digits
     * are reset and focused after 600 ms, at 0 the view is deactivated. An unknown count hides the
     * error and resets the digits instead.
     */
    private fun refreshAttemptsUi() {
        binding.purchaseCodeView.shakeError()

        // True exactly when remainingAttempts is non-null.
        val showAttempts = remainingAttempts?.let { attempts ->
            binding.vodPurchaseCodeError.text = resources.getQuantityString(R.plurals.error_count_format, attempts, attempts)
            binding.vodPurchaseCodeError.visibility = View.VISIBLE
            if (attempts > 0) {
                binding.purchaseCodeView.postDelayed(
                    {
                        binding.purchaseCodeView.resetDigits()
                        binding.purchaseCodeView.requestFocus()
                    },
                    600
                )
            } else {
                binding.purchaseCodeView.deactivate()
                isProcessing = false
            }
            true
        } ?: false

        if (!showAttempts) {
            binding.vodPurchaseCodeError.visibility = View.GONE
            binding.purchaseCodeView.postDelayed(
                {
                    binding.purchaseCodeView.resetDigits()
                    binding.purchaseCodeView.requestFocus()
                },
                600
            )
        }
    }

    /**
     * Used by error, cancel and the cancelled activity result so each one starts a fresh entry
     * with focus on the code view.
     */
    private fun clearCodeInput() {
        binding.purchaseCodeView.resetDigits()
        binding.purchaseCodeView.requestFocus()
    }

    override fun onCancelled() {
        clearCodeInput()
        launchPurchaseCode()
    }

    override fun onDestroy() {
        // Drops any pending lock-release task so it does not run after the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Popping inclusively with a null name empties the whole back stack, and the replace adds no
     * entry, so back from the confirmation does not return to the code screen.
     */
    private fun showOrderFragment(fragment: VodPurchaseConfirmationFragment) {
        parentFragmentManager.apply {
            popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            commit {
                replace(R.id.vod_purchase_container, fragment)
            }
        }
    }

    override fun resolveLayoutRes(keyCode: Int) = 3
    override fun getScreenInfo() = null

    /**
     * The binding delegate inflates the view itself, so the inflater and container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root
}
