/*
 * Carries the fields of a failed API response as an exception. The secondary constructors build it
 * from a ResponseError, or from a Response by taking its error, and toString reports only the
 * fields that are set.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.BadCodeError
import net.soldenia.core.repository.model.CodeRateLimit
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.OverQuotaError
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError

/**
 * @property message String? Exception message query result under msg key
 */
data class ApiException(
    val code: String? = null,
    val overQuota: OverQuotaError? = null,
    val missingTerms: MissingTermsError? = null,
    val channelId: String? = null,
    val badPurchaseCode: BadCodeError? = null,
    val badCydaZa: BadCodeError? = null,
    val codeRateLimit: CodeRateLimit? = null,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception() {
    /**
     * Positional arguments map code, overQuota and missingTerms, and msg becomes the message;
     * channelId and cause stay null. A null error yields an exception with every field null.
     */
    constructor(e: ResponseError?) : this(
        e?.code,
        e?.overQuota,
        e?.missingTerms,
        badPurchaseCode = e?.badPurchaseCode,
        badCydaZa = e?.badCydaZa,
        codeRateLimit = e?.codeRateLimit,
        message = e?.msg
    )

    /**
     * A null response and a response without an error both give the same empty exception.
     */
    constructor(response: Response<*>?) : this(response?.error)

    companion object {
        const val API_EXCEPTION_INTENT = "API_EXCEPTION_INTENT"
        const val API_EXCEPTION_KEY = "API_EXCEPTION_KEY"

    }

    /**
     * The message always comes first, even as "null", and the other fields follow in a fixed
     * order; for example, message "x" with code "42" gives "ApiException: x error_code=42".
     */
    override fun toString(): String {
        val str = StringBuilder()
        str.append("ApiException: $message")
        if(cause != null) str.append(" cause=$cause")
        if(code != null) str.append(" error_code=$code")
        if(missingTerms != null) str.append(" missing_terms=$missingTerms")
        if(overQuota != null) str.append(" over_quota=$overQuota")
        if(channelId != null) str.append(" channel_id=$channelId")
        if(badPurchaseCode != null) str.append(" badPurchaseCode=$badPurchaseCode")
        if(badCydaZa != null) str.append(" badCydaZa=$badCydaZa")
        if(codeRateLimit != null) str.append(" codeRateLimit=$codeRateLimit")
        return str.toString()
    }
}
