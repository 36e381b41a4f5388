/*
 * A subscription to a channel offer, read from the API's JSON by the Json names, with its state
 * and whether it can be cancelled.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, so any new property must
 * be parcelable too.
 */
@Parcelize
data class TvSubscription(
    val id: String,
    val name: String,
    val type: ChannelOfferType,
    val price: Long,
    @Json(name = "promo_price") val promoPrice: Long?,
    @Json(name = "promo_msg") val promoMessage: String?,
    @Json(name = "abo_methode") val subscribeMethod: Int?,
    @Json(name = "desc") val description: String?,
    @Json(name = "abo_msg") val subscribeDescription: String?,
    @Json(name = "engagement") val engagementMonths: Int?,
    val state: ChannelOfferState,
    @Json(name = "can_unsubscribe") val canUnsubscribe: Boolean
) : Parcelable
