package net.soldenia.stats.repository.model

import com.squareup.moshi.Json

/** A stats answer that carries no result, only whether it succeeded and why not. */
data class ResponseWithoutContent(
    @Json(name = "success") val ok: Boolean,
    val error: ResponseError? = null,
) {
    val success: Boolean
        get() = ok
}
