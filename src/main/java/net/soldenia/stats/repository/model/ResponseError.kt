package net.soldenia.stats.repository.model

import com.squareup.moshi.Json

/**
 * The error part of a stats answer; code is the server's error code or, for an HTTP error without
 * one, the HTTP status as text.
 */
data class ResponseError(
    val code: String?,
    @Json(name = "msg") val message: String?,
) {
    val msg: String?
        get() = message

    val isInvalidRequest: Boolean
        get() = code == "invalid_request" || code == "400"

    val isUnauthorized: Boolean
        get() = code == "unauthorized" || code == "401"
}
