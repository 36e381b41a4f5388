/*
 * Moshi login reply with a token, purchases read from vod_purchases, profiles and a profile limit.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class Login(
    val token: String,
    @Json(name = "vod_purchases") val vodPurchases: List<VodPurchase>,
    val profiles: List<Profile>,
    val max_profile_count: Int,
)
