package net.soldenia.core.repository.model

import p8.p_2

/**
 * Both lists are non-nullable, so callers can iterate them without null checks.
 */
data class Login(
    val token: String,
    @field:p_2(name = "vod_purchases") val vodPurchases: List<VodPurchase>,
    val profiles: List<Profile>,
    val max_profile_count: Int,
)
