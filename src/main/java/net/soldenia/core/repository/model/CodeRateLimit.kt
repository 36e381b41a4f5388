package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Too many wrong codes: seconds to wait before the next try.
 */
data class CodeRateLimit(
    @Json(name = "wait_time") val waitTime: Int?,
) : Serializable
