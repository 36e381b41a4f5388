/*
 * Shows a provider's subscription offer for a VOD item and lets the user subscribe or cancel. The
 * fragment is the presenter's callback: each resume asks the presenter for the provider's details,
 * which come back through onSubscriptionInfo or onError, and subscribe runs an offer request whose
 * result can arrive as onPurchaseRequested, opening the code entry step. Item and provider id come
 * from the arguments set by newInstance.
 */
package app.vod.purchase

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.parcel.SubscriptionInfo
import app.parcel.UiVodItem
import app.ui.base.BasePresenterFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import util.bitstream.showToast
import app.image.DrawableTextViewTarget
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentVodSubscriptionBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import playback.VideoHeight
import util.bitstream.Logger
import util.bitstream.isNetworkConnected

class VodSubscriptionFragment : BasePresenterFragment<VodSubscriptionPresenter>(R.layout.fragment_vod_subscription),
    VodPurchaseCallback {
  /**
   * Created with this fragment as its callback and also returned as the base class's presenter.
   */
  private val viewModel = VodSubscriptionPresenter(this)
  private val binding by viewBinding(FragmentVodSubscriptionBinding::class.java)

  override fun createPresenter() = viewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.subscribeButton.setOnClickListener {
      viewModel.launch {
        // Runs in the presenter's coroutine scope; without an item argument the click does
        // nothing.
        arguments?.getParcelable<UiVodItem>(VOD_ITEM_KEY)?.let { RequestOfferCoroutine(viewModel, it).requestOffer() }
      }
    }
    binding.cancelButton.setOnClickListener {
      activity?.onBackPressed()
    }
  }

  override fun onResume() {
    super.onResume()
    binding.subscribeButton.requestFocus()

    // Details are requested on every resume; a missing provider id logs a warning, shows a generic
    // error toast and goes back.
    arguments?.getString(PROVIDER_ID_KEY)?.let {
      viewModel.launch { viewModel.requestData(it) }
    } ?: run {
      Logger.warn("VodSubscriptionFragment", "cannot request data when provider id is missing")
      showToast(R.string.error_generic)
      activity?.onBackPressed()
    }
  }

  override fun onPurchaseRequested(vodItem: UiVodItem, vodOffer: VodOffer, provider: Provider) {
    parentFragmentManager.beginTransaction()
        .add(R.id.vod_purchase_container, VodPurchaseCodeFragment(vodItem, vodOffer, provider), null)
        .addToBackStack(null)
        .commit()
  }

  override fun onError(@StringRes messageRes: Int) {
    showToast(messageRes)
  }

  override fun onSubscriptionInfo(info: SubscriptionInfo) {
    binding.title.text = info.title
    binding.description.text = info.description
    binding.pricing.text = info.pricing
    // The logo is drawn into providedBy as an end-aligned drawable only when online; without a
    // logo that row is hidden, while offline it is left as is.
    info.logoDark?.let { logo ->
      if (context?.isNetworkConnected == true) {
        Glide.with(this)
            .loadFormattedImgUrl(FormattedImgUrl(logo, VideoHeight.H44))
            .transform(CenterCrop())
            .into(DrawableTextViewTarget(binding.providedBy, alignmentMode = Gravity.END))
      }
    } ?: run {
      binding.providedBy.visibility = View.GONE
    }
  }

  override fun resolveLayoutRes(index: Int): Int = 3

  companion object Factory {
    private const val VOD_ITEM_KEY = "VOD_ITEM_KEY"
    private const val PROVIDER_ID_KEY = "PROVIDER_ID_KEY"

    /**
     * Arguments are used so the item and provider id survive recreation through the no-arg
     * constructor.
     */
    fun newInstance(vodItem: UiVodItem, providerId: String) =
        VodSubscriptionFragment().apply {
          arguments = bundleOf(
              VOD_ITEM_KEY to vodItem,
              PROVIDER_ID_KEY to providerId
          )
        }
  }
}
