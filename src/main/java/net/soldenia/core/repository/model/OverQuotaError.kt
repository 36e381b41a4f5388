package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The recording quota is used up; nextQuota is the allowance it can be raised to.
 */
data class OverQuotaError(
    @Json(name = "can_increase") val canIncrease: Boolean?,
    @Json(name = "next_quota") val nextQuota: Int?,
) : Serializable
