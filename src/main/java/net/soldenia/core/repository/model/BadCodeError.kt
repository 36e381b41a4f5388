package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A wrong code: attempts left before the lock, and its duration in seconds.
 */
data class BadCodeError(
    @Json(name = "attempts_left") val attemptsLeft: Int?,
    @Json(name = "wait_time") val waitTime: Int?,
) : Serializable
