/*
 * Shows the confirmation step of a VOD purchase for one item, provider and offer, all kept in the
 * fragment arguments and re-read on every access. onViewCreated fills the parts that do not depend
 * on the chosen offer, wires the buttons and records a begin-checkout analytics event, while
 * onResume fills the offer name and price. Other versions opens a price list whose pick is written
 * back into the arguments, validate opens the code entry step, and cancel goes back.
 */
package app.vod.purchase

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.os.Bundle
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parcel.UiVodItem
import app.playerinfo.FlagAdapter
import app.tabs.NavigationItemDecoration
import app.text.capitalize
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import playback.VideoHeight
import util.bitstream.setTextOrHide
import java.util.Locale

class VodPurchaseValidationFragment : Fragment, View.OnClickListener {
  /**
   * Each getter reads the bundle afresh, so writing a new offer into it changes later reads; null
   * when the key was never set.
   */
  private val vodOffer: VodOffer?
    get() = arguments?.getParcelable(CURRENT_OFFER_ARG)

  private val provider: Provider?
    get() = arguments?.getParcelable(PROVIDER_ARG)

  private val vodItem: UiVodItem?
    get() = arguments?.getParcelable(VOD_DATA_ARG)

  /**
   * Arguments rather than fields carry the data so it survives the framework recreating the
   * fragment through this no-arg constructor.
   */
  constructor() : super()

  constructor(vodItem: UiVodItem, offerType: VodOfferType, provider: Provider) : this() {
    arguments = Bundle().apply {
      putParcelable(VOD_DATA_ARG, vodItem)
      putParcelable(PROVIDER_ARG, provider)
      // Takes the first offer, in group order, whose type and provider id both match; e.g. groups
      // [[A:rent/p1, B:buy/p2], [C:buy/p2]] with buy and p2 pick B. With no match or no groups the
      // offer key stays absent and vodOffer is null.
      vodItem.orderedOfferGroups?.let { offerGroups ->
        offerGroups.flatMap { it.offers }
            .firstOrNull { it.type == offerType && it.providerId == provider.id }
            ?.let { putParcelable(CURRENT_OFFER_ARG, it) }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_vod_purchase_validation, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Thumbnail loads at H320, center-cropped with 10 px rounded corners; with no image URL the
    // view is left untouched.
    vodItem?.itemImg?.let {
      Glide.with(this)
          .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H320))
          .transform(CenterCrop(), RoundedCorners(10))
          .into(requireView().findViewById<ImageView>(R.id.vod_purchase_validation_thumbnail))
    }
    requireView().findViewById<TextView>(R.id.vod_purchase_validation_title)
        .setTextOrHide(vodItem?.title)
    provider?.logoDark?.let {
      Glide.with(this)
          .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H44))
          .into(requireView().findViewById<ImageView>(R.id.vod_purchase_validation_provider_logo))
    }
    requireView().findViewById<TextView>(R.id.vod_purchase_validation_language_list)
        .setTextOrHide(vodOffer?.versions?.takeIf { it.isNotEmpty() }?.map { lang ->
          when (lang.length) {
            3 -> Locale(lang).displayLanguage.capitalize()
            else -> lang
          }
        }?.let { versions ->
          "${getString(R.string.language_list)} ${versions.joinToString()}"
        })
    requireView().findViewById<TextView>(R.id.vod_purchase_validation_subtitle_list)
        .setTextOrHide(vodOffer?.subtitles?.takeIf { it.isNotEmpty() }?.map { lang ->
          when (lang.length) {
            3 -> Locale(lang).displayLanguage.capitalize()
            else -> lang
          }
        }?.let { subtitleLanguages ->
          "${getString(R.string.subtitles_list)} ${subtitleLanguages.joinToString()}"
        })

    // Quality flags go into a horizontal list, skipped entirely when the item has no flags.
    vodItem?.flags?.let { flags ->
      FlagAdapter().apply { items = flags }.also { adapter ->
        requireView().findViewById<RecyclerView>(R.id.vod_purchase_validation_quality)
            .apply {
              layoutManager = LinearLayoutManager(
                  context, LinearLayoutManager.HORIZONTAL, false
              )
              this.adapter = adapter
              addItemDecoration(NavigationItemDecoration())
            }
      }
    }
    requireView().findViewById<Button>(R.id.vod_purchase_validation_other_versions)
        .setOnClickListener(this)
    requireView().findViewById<Button>(R.id.vod_purchase_validation_validate)
        .setOnClickListener(this)
    requireView().findViewById<Button>(R.id.vod_purchase_validation_cancel)
        .setOnClickListener(this)

    // Google Analytics
    vodOffer?.run {
      // Sent once per view creation and only when an offer was found, with the offer price
      // converted to Long.
      GAEventHelper.onBeginCheckoutEvent(
          price.toLong(), id, vodItem?.contentId.toString(), vodItem?.title, provider?.name
      )
    }
  }

  override fun onResume() {
    super.onResume()

    requireView().findViewById<Button>(R.id.vod_purchase_validation_validate)
        .requestFocus()
    requireView().findViewById<TextView>(R.id.vod_purchase_validation_version)
        .setTextOrHide(vodOffer?.name)
    // Offer name and price are filled here rather than in onViewCreated so they reflect whatever
    // offer the arguments hold each time the fragment resumes.
    requireView().findViewById<TextView>(R.id.vod_purchase_validation_price)
        .setTextOrHide(vodOffer?.run {
          // Prices are in hundredths: with isPromo true, originalPrice 999 and price 499, the text
          // is 9.99 greyed and struck through, three spaces, then 4.99 in the promo color, each
          // through price_format; otherwise only price is formatted.
          if (isPromo == true && originalPrice != null) buildSpannedString {
            // Start offset of the strikethrough, so the span covers only the original price and
            // not the gap or the promo price.
            val strikeOn = length
            color(ContextCompat.getColor(requireContext(), R.color.white_text_40)) {
              append(getString(R.string.price_format, originalPrice!! / 100f))
            }
            setSpan(StrikethroughSpan(), strikeOn, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append("   ")
            color(ContextCompat.getColor(requireContext(), R.color.promo_price)) {
              append(getString(R.string.price_format, price / 100f))
            }
          } else getString(R.string.price_format, price / 100f)
        })
  }

  override fun onClick(v: View) {
    when (v) {
      requireView().findViewById<Button>(R.id.vod_purchase_validation_other_versions) -> {
        // Needs both item and provider; if either is missing the click does nothing.
        val vi = vodItem ?: return
        val p = provider ?: return
        val offerFragment = VodPurchasePriceFragment()
        offerFragment.arguments = Bundle().apply {
          putParcelable(VOD_DATA_ARG, vi)
          putParcelable(PROVIDER_ARG, p)
        }
        // the picked offer becomes the current one, shown again on resume
        offerFragment.onOfferSelected = { pickedOffer ->
          arguments?.putParcelable(CURRENT_OFFER_ARG, pickedOffer)
        }
        // The price list is added over this fragment with a back-stack entry, so back returns here
        // without this fragment having been removed.
        parentFragmentManager.beginTransaction().add(
            R.id.vod_purchase_container, offerFragment, null
        ).addToBackStack(null).commit()
      }
      requireView().findViewById<Button>(R.id.vod_purchase_validation_validate) -> {
        val offer = vodOffer ?: return
        val vi = vodItem ?: return
        val p = provider ?: return

        parentFragmentManager.beginTransaction().add(
            R.id.vod_purchase_container, VodPurchaseCodeFragment(vi, offer, p), null
        ).addToBackStack(null).commit()
      }
      requireView().findViewById<Button>(R.id.vod_purchase_validation_cancel) -> activity?.onBackPressed()
    }
  }

  /**
   * Bundle keys shared by the constructor, the getters and the other-versions handler.
   */
  companion object Factory {
    private const val VOD_DATA_ARG = "VOD_DATA_ARG"
    private const val CURRENT_OFFER_ARG = "CURRENT_OFFER_ARG"
    private const val PROVIDER_ARG = "PROVIDER_ARG"
  }
}
