package net.soldenia.core.repository.model

import android.os.Parcelable
import e7.g_2
import kotlinx.parcelize.Parcelize

/**
 * Nullable fields may be absent. Id, name, type, price, state and canUnsubscribe must always be
 * present. Parcelable lets it travel inside a Bundle.
 */
@Parcelize
data class Subscription(
    val id: String,
    val name: String,
    val type: ChannelOfferType,
    val price: Long,
    @field:g_2(name = "promo_price") val promoPrice: Long?,
    @field:g_2(name = "promo_msg") val promoMessage: String?,
    @field:g_2(name = "abo_methode") val subscribeMethod: Int?,
    @field:g_2(name = "desc") val description: String?,
    @field:g_2(name = "abo_msg") val subscribeDescription: String?,
    @field:g_2(name = "engagement") val engagementMonths: Int?,
    val state: ChannelOfferState,
    @field:g_2(name = "can_unsubscribe") val canUnsubscribe: Boolean
) : Parcelable
