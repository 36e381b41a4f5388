/*
 * Shows the price choices that one provider offers for a VOD item and reports the chosen offer
 * through a callback. The provider and the item come from the fragment arguments "PROVIDER_ARG"
 * and "VOD_DATA_ARG". onViewCreated loads the provider's dark logo, adds one button per matching
 * offer to the price list, focuses the first button and makes the return button pop the back
 * stack. The host must set onOfferSelected for a click to have any effect, because this fragment
 * does not navigate on selection itself.
 */
package app.vod.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.strikeThrough
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.parcel.UiVodItem
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import playback.VideoHeight

class VodPurchasePriceFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Called with the offer whose button was clicked; if it is null, clicks do nothing. It is read
     * when the click happens, so it may be set after the buttons are built.
     */
    var onOfferSelected: ((VodOffer) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_vod_purchase_price, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Set provider logo
        val provider = arguments?.getParcelable<Provider>("PROVIDER_ARG")
        provider?.logoDark?.let { logoDark ->
            Glide.with(this).loadFormattedImgUrl(
                FormattedImgUrl(logoDark, VideoHeight.H44)
            ).into(requireView().findViewById<ImageView>(R.id.vod_purchase_price_provider_logo))
        }

        // Offers are flattened from every offer group in order and kept only when their providerId
        // equals the provider's id; without a provider argument they are compared against null.
        // With no item or no groups, no buttons are added.
        arguments?.getParcelable<UiVodItem>("VOD_DATA_ARG")?.let { vodData ->
            val offers = vodData.orderedOfferGroups
                ?.flatMap { it.offers }
                ?.filter { it.providerId == provider?.id }

            offers?.forEach { offer ->
                val itemView = layoutInflater.inflate(
                    R.layout.button_item,
                    requireView().findViewById<LinearLayout>(R.id.vod_purchase_price_list),
                    false
                )

                (itemView as? Button)?.text = if (offer.isPromo == true && offer.originalPrice != null) {
                    // A promo offer with a known original price shows its name, the struck-through
                    // original price, two spaces, and then the current price in the promo colour.
                    buildSpannedString {
                        append(offer.name)
                        append(" ")
                        strikeThrough {
                            // Prices are divided by 100 before formatting, so for example an
                            // originalPrice of 1299 is passed to R.string.price_format as 12.99.
                            append(getString(R.string.price_format, offer.originalPrice!! / 100f))
                        }
                        append("  ")
                        color(ContextCompat.getColor(requireContext(), R.color.promo_price)) {
                            append(getString(R.string.price_format, offer.price / 100f))
                        }
                    }
                } else {
                    // Any other offer, including a promo without an original price, shows only its
                    // name and current price.
                    buildSpannedString {
                        append(offer.name)
                        append(" ")
                        append(getString(R.string.price_format, offer.price / 100f))
                    }
                }

                itemView.setOnClickListener {
                    onOfferSelected?.invoke(offer)
                }

                requireView().findViewById<LinearLayout>(R.id.vod_purchase_price_list).addView(itemView)
            }
        }

        //Request focus for the view
        val priceList = requireView().findViewById<LinearLayout>(R.id.vod_purchase_price_list)
        // This runs after the loop so that the first added button takes focus; with no offers the
        // list is empty and nothing gets focus.
        priceList.children.firstOrNull()?.requestFocus()

        // Set return button action
        requireView().findViewById<android.widget.Button>(R.id.vod_purchase_price_return)
            .setOnClickListener {
                parentFragmentManager.popBackStack()
            }
    }
}
