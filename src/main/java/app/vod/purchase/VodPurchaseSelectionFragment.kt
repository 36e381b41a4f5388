package app.vod.purchase

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.VodOfferType
import playback.VideoHeight
import vod.details.ImageAdapter

/**
 * VOD purchase selection fragment
 * Display purchase options for VOD according to the provider that has the VOD available
 */
class VodPurchaseSelectionFragment : Fragment(), View.OnClickListener {

    /**
     * Registered as a property initializer so it exists before the fragment is created; the result
     * is ignored.
     */
    private val detailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Get VOD data from fragment arguments
     * @return Vod data deserialized or null if it doesn't exist
     */
    private val vodData: UiVodItem?
        get() = arguments?.getParcelable("VOD_DATA_ARG")

    /**
     * Show offer selection fragment
     * @param type offer type selected (TVOD, EST or SVOD)
     */
    private fun showPurchaseFragment(type: VodOfferType) {
        vodData?.let { vodData ->
            val offers = vodData.orderedOfferGroups?.flatMap { it.offers } ?: run {
                showPurchaseProviderFragment(vodData, type)
                return
            }
            // keep only unique offers by providerId
            val uniqueOffers = offers.filter { offer ->
                offer.type == type
            }.distinctBy { it.providerId }
            // create our choice fragment if we have only one provider available
            val purchaseFragment = if (uniqueOffers.size == 1) {
                // get selected offer for that provider
                val currentOffer = uniqueOffers.first()
                // An offer whose provider is not in the providers list yields null and falls back
                // to provider selection.
                val provider = vodData.providers?.firstOrNull { it.id == currentOffer.providerId }
                if (provider != null) {
                    // For SVOD with a null provider id, this method returns and no fragment is
                    // shown.
                    when (type) {
                        // Note: provider id shouldn't be null here but handle just in case
                        VodOfferType.SVOD -> VodSubscriptionFragment.newInstance(vodData, provider.id ?: return)
                        else -> VodPurchaseValidationFragment(vodData, type, provider)
                    }
                } else null // prevent unexpected null provider
            } else null
            // if there is a main provider start fragment, else start provider selection fragment
            if (purchaseFragment != null) {
                // Only reached when exactly one provider offers the selected type.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.vod_purchase_container, purchaseFragment, null)
                    .addToBackStack(null) // make it possible to reach previous fragment
                    .commit()
            } else {
                showPurchaseProviderFragment(vodData, type)
            }
        }
    }

    /**
     * Start purchase provider fragment
     * Pass all necessary data in arguments
     * @param vodData VOD data
     * @param type offer type selected (TVOD, EST or SVOD)
     */
    private fun showPurchaseProviderFragment(vodData: UiVodItem, type: VodOfferType) {
        val purchaseProviderFragment = VodPurchaseProviderFragment()
        // select provider and show purchase fragment
        purchaseProviderFragment.arguments = Bundle().apply {
            // Same key the vodData getter reads.
            putParcelable("VOD_DATA_ARG", vodData)
            putParcelable("OFFER_TYPE_ARG", type)
        }
        // replace fragment to go to the provider selection
        parentFragmentManager.beginTransaction()
            .replace(R.id.vod_purchase_container, purchaseProviderFragment, null)
            .addToBackStack(null) // make it possible to reach previous fragment
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_vod_purchase_selection, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Buttons are matched by identity against views looked up again on each click; requireView
     * throws if the view is gone.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<Button>(R.id.vod_purchase_selection_subscribe) -> {
                showPurchaseFragment(VodOfferType.SVOD)
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_rent) -> {
                showPurchaseFragment(VodOfferType.TVOD)
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_buy) -> {
                showPurchaseFragment(VodOfferType.EST)
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_details) -> {
                // launch details page
                vodData?.let { vodData ->
                    context?.let {
                        detailsLauncher.launch(
                                VodDetailsActivity.createIntent(it, vodData)
                        )
                    }
                }
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_cancel) -> {
                activity?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // set thumbnail
        vodData?.itemImg?.let { url ->
            Glide.with(this).loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H600))
                .transform(CenterCrop(), RoundedCorners(10))
                .into(requireView().findViewById<ImageView>(R.id.vod_purchase_selection_thumbnail))
        }

        // show or hide VOD title
        vodData?.title.let { title ->
            requireView().findViewById<TextView>(R.id.vod_purchase_selection_title).apply {
                text = title
                isGone = title.isNullOrEmpty()
            }
        }

        // show or hide buttons according to offers types
        vodData?.orderedOfferGroups?.any { offerGroup ->
            offerGroup.offers.any { it.type == VodOfferType.TVOD }
        }.let {
           requireView().findViewById<Button>(R.id.vod_purchase_selection_rent).visibility = when (it) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
        vodData?.orderedOfferGroups?.any { offerGroup ->
            offerGroup.offers.any { it.type == VodOfferType.EST }
        }.let {
            requireView().findViewById<Button>(R.id.vod_purchase_selection_buy).visibility = when (it) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
        vodData?.orderedOfferGroups?.any { offerGroup ->
            offerGroup.offers.any { it.type == VodOfferType.SVOD }
        }.let {
            requireView().findViewById<Button>(R.id.vod_purchase_selection_subscribe).visibility = when (it) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        // show details button to go to details page
        arguments?.getBoolean("SHOW_DETAILS_BUTTON_ARG").let {
            requireView().findViewById<Button>(R.id.vod_purchase_selection_details).visibility = when (it) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        // focus first button on which it's possible to click
        when {
            requireView().findViewById<Button>(R.id.vod_purchase_selection_details).isVisible -> {
                requireView().findViewById<Button>(R.id.vod_purchase_selection_details).requestFocus()
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_subscribe).isVisible -> {
                requireView().findViewById<Button>(R.id.vod_purchase_selection_subscribe).requestFocus()
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_buy).isVisible -> {
                requireView().findViewById<Button>(R.id.vod_purchase_selection_buy).requestFocus()
            }
            requireView().findViewById<Button>(R.id.vod_purchase_selection_rent).isVisible -> {
                requireView().findViewById<Button>(R.id.vod_purchase_selection_rent).requestFocus()
            }
            else -> {
                requireView().findViewById<Button>(R.id.vod_purchase_selection_cancel).requestFocus()
            }
        }

        // show provider(s) logo(s)
        vodData?.providers?.takeIf { it.isNotEmpty() }?.mapNotNull { it.logoDark }
            ?.toList()?.let { logos ->
                // show provider tittle and launch providers RecyclerView
                requireView().findViewById<TextView>(R.id.vod_purchase_selection_provider)
                    .visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.vod_purchase_selection_provider_list).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = ImageAdapter(logos)
                }
        } ?: run {
            // Only the title is hidden; the list view keeps its layout visibility and gets no
            // adapter.
            requireView().findViewById<TextView>(R.id.vod_purchase_selection_provider)
                .visibility = View.GONE // hide provider title
        }

        // set click listeners
        requireView().findViewById<Button>(R.id.vod_purchase_selection_rent).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vod_purchase_selection_subscribe).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vod_purchase_selection_buy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vod_purchase_selection_details).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.vod_purchase_selection_cancel).setOnClickListener(this)
    }
}
