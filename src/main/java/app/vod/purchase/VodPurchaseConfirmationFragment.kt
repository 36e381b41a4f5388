/*
 * Shows the confirmation screen after a VOD purchase or subscription. It reads an order, an
 * already-purchased item and a provider from the fragment arguments, and sets the activity result
 * to code 10 with whichever of the first two are present. It then fills in the image, provider
 * logo, accessibility label and title, and gives the same result intent to both buttons' click
 * listeners. A missing argument only skips or empties the parts that depend on it.
 */
package app.vod.purchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.DispatchClickListener
import app.content.ContentClickListener
import app.parcel.PlayRequest
import app.parcel.UiVodItem
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.databinding.FragmentVodPurchaseConfirmationBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import playback.VideoHeight
import util.bitstream.canLoadImages

class VodPurchaseConfirmationFragment : Fragment(R.layout.fragment_vod_purchase_confirmation) {
    private val binding by viewBinding<FragmentVodPurchaseConfirmationBinding>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the play button holds focus each time the fragment comes back.
        binding.playVodButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each argument is cast with as?, so a missing key or a value of another type gives null
        // instead of throwing.
        val vodPurchasedArg = arguments?.get(VOD_ORDER_ARG) as? PlayRequest
        val alreadyPurchased = arguments?.get(VOD_ITEM_ARG) as? UiVodItem
        val provider = arguments?.get(VOD_PROVIDER_ARG) as? Provider

        val intent =
            Intent().apply {
                if (vodPurchasedArg != null) {
                    putExtra("RESULT_VOD_ORDER_KEY", vodPurchasedArg)
                }
                if (alreadyPurchased != null) {
                    putExtra("RESULT_VOD_SUBSCRIBED_KEY", alreadyPurchased)
                }
            }
        // setResult only stores the code and intent; the activity delivers them when it finishes,
        // whether or not a button was clicked.
        activity?.setResult(10, intent)

        (vodPurchasedArg?.vodItem?.itemImg ?: alreadyPurchased?.itemImg)
            ?.takeIf { context?.canLoadImages() == true }
            ?.let {
                // The order's image wins over the already-purchased item's; nothing loads unless
                // canLoadImages returns true.
                Glide.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H600))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(binding.vodImage)
            }

        (provider?.logoDark ?: vodPurchasedArg?.provider?.logoDark)
            ?.takeIf { context?.canLoadImages() == true }
            ?.let {
                // The logo comes from the provider argument first, then from the order's provider,
                // and it also loads only when canLoadImages returns true.
                Glide.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H44))
                    .into(binding.providerLogo)
            }
        val providerName = provider?.name ?: vodPurchasedArg?.provider?.name
        // Only contentDescription is set here; with no provider name the label keeps its layout
        // default.
        if (providerName != null) {
            binding.providedByLabel.contentDescription =
                getString(R.string.provide_by_format, providerName)
        }

        // The order's item title comes first, then the already-purchased item's title, then an
        // empty string.
        binding.vodTitle.text = vodPurchasedArg?.vodItem?.title ?: alreadyPurchased?.title ?: ""

        binding.playVodButton.setOnClickListener(DispatchClickListener(this, intent))
        binding.seeCatalogButton.setOnClickListener(ContentClickListener(this, intent))
    }

    companion object {
        private const val VOD_ORDER_ARG = "VOD_ORDER_ARG"
        private const val VOD_ITEM_ARG = "VOD_ITEM_ARG"
        private const val VOD_PROVIDER_ARG = "VOD_PROVIDER_ARG"
    }
}
