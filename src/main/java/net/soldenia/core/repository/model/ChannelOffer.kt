package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * An offer that unlocks a channel or a pack of channels; prices are in hundredths.
 */
@Parcelize
data class ChannelOffer(
    val id: String,
    val name: String,
    val type: ChannelOfferType,
    val price: Long,
    @Json(name = "promo_price") val promoPrice: Long?,
    @Json(name = "promo_msg") val promoMessage: String?,
    @Json(name = "abo_msg") val subscribeDescription: String?,
    @Json(name = "engagement") val engagementMonths: Int?,
) : Parcelable
