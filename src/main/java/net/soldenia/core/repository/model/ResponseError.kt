package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * code names the error; the other fields carry its details when the code has any.
 */
data class ResponseError(
    val code: String?,
    val msg: String?,
    @Json(name = "over_quota") val overQuota: OverQuotaError? = null,
    @Json(name = "missing_terms") val missingTerms: MissingTermsError? = null,
    @Json(name = "bad_purchase_code") val badPurchaseCode: BadCodeError? = null,
    @Json(name = "bad_parental_code") val badCydaZa: BadCodeError? = null,
    @Json(name = "code_rate_limit") val codeRateLimit: CodeRateLimit? = null,
)
