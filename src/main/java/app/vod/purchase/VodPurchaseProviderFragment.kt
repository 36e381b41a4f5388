/*
 * Lists the providers that sell a VOD item with a given offer type and opens the validation screen
 * for the provider the user picks. The item and the type come from the arguments "VOD_DATA_ARG"
 * and "OFFER_TYPE_ARG". The item's offers are filtered by type, reduced to distinct provider ids
 * and matched back against the item's provider list. Each provider becomes a clickable list item
 * showing its light logo, the first item takes focus, and the return button pops the back stack.
 */
package app.vod.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.parcel.UiVodItem
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.VodOfferType
import playback.VideoHeight

class VodPurchaseProviderFragment : Fragment() {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Reads the argument again on every access instead of caching it.
   */
  val vodData get() = arguments?.getParcelable<UiVodItem>("VOD_DATA_ARG")

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_vod_purchase_provider, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Set the title
    requireView().findViewById<TextView>(R.id.vod_purchase_provider_title).text =
        vodData?.title

    // Get all the providers that have an offer of the type we're looking for
    val providers =
        vodData
            ?.orderedOfferGroups
            ?.flatMap { it.offers }
            ?.filter { it.type == arguments?.getParcelable<VodOfferType?>("OFFER_TYPE_ARG") }
            ?.map { it.providerId }
            ?.distinct()
            ?.let { vodData?.providers?.filter { p -> it.contains(p.id) } }


    // Providers appear in the order of the item's providers list, because the last filter walks
    // that list; a provider without an offer of the requested type is left out.
    providers?.forEach { provider ->
      val itemView =
          layoutInflater.inflate(
              R.layout.vod_purchase_provider_item,
              requireView().findViewById<LinearLayout>(R.id.vod_purchase_provider_list),
              false)
      itemView.setOnClickListener {
        // Forwards the provider together with the same offer type and VOD data to the offer
        // validation, as the selection screen does for a single provider.
        val type = arguments?.getParcelable<VodOfferType>("OFFER_TYPE_ARG")
        // Navigation happens only when both the item and the type arguments are present. The
        // validation fragment replaces this one in the container and is put on the back stack, so
        // going back returns to this list.
        vodData?.let { vodData -> type?.let { type ->
          parentFragmentManager.beginTransaction()
              .replace(R.id.vod_purchase_container, VodPurchaseValidationFragment(vodData, type, provider), null)
              .addToBackStack(null)
              .commit()
        } }
      }
      requireView().findViewById<LinearLayout>(R.id.vod_purchase_provider_list).addView(itemView)

      // The logo is loaded after the item is added; no image is loaded for a provider without a
      // light logo.
      provider.logoLight?.let { logoLight ->
        Glide.with(this).loadFormattedImgUrl(
            FormattedImgUrl(logoLight, VideoHeight.H200)
        ).into(itemView as ImageButton)
      }
    }

    // Request focus for the view
    val providerList = requireView().findViewById<LinearLayout>(R.id.vod_purchase_provider_list)
    // Focus is requested after all items are added, so the first provider gets it; an empty list
    // leaves nothing focused.
    providerList.children.firstOrNull()?.requestFocus()

    // Set return button action
    requireView()
        .findViewById<android.widget.Button>(R.id.vod_purchase_provider_return)
        .setOnClickListener {
          parentFragmentManager.popBackStack()
        }
  }
}
