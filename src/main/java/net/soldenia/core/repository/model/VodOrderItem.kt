/*
 * A VOD purchase answer: the order under the vod_purchase key plus its pictures; only the inner
 * VodOrder is parcelable, and the outer item is not.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The result of a VOD purchase; dates are epoch seconds, the rental duration is in seconds.
 */
data class VodOrderItem(
    @Json(name = "vod_purchase") val vodPurchase: VodOrder,
    val pictures: ContentPictures,
) {
    /**
     * Parcelize needs every property type parcelable, which holds here because VodOffer, Vod and
     * Provider all implement Parcelable.
     */
    @Parcelize
    data class VodOrder(
        val id: String,
        val price: Int,
        val offer: VodOffer,
        val vod: Vod?,
        val provider: Provider?,
        @Json(name = "tvod_duration") val tvodDuration: Long?,
        @Json(name = "purchase_date") val purchaseDate: Long?,
        @Json(name = "max_start_date") val maxStartDate: Long?,
        @Json(name = "start_date") val startDate: Long?,
        @Json(name = "expire_date") val expireDate: Long?,
        @Json(name = "is_valid") val isValid: Boolean?,
    ) : Parcelable
}
