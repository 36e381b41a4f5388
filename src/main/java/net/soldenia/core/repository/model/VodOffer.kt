package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Prices are in hundredths.
 */
@Parcelize
data class VodOffer(
    val id: String,
    val name: String?,
    val type: VodOfferType,
    val format: VodFormat,
    val price: Int,
    @Json(name = "original_price") val originalPrice: Int?,
    @Json(name = "is_promo") val isPromo: Boolean?,
    @Json(name = "provider_id") val providerId: String?,
    val versions: List<String>?,
    val subtitles: List<String>?,
) : Parcelable
