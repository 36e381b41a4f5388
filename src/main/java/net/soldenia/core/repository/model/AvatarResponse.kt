/*
 * The avatars answer: age ranges with their shapes, plus colours and tones.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class AvatarResponse(
    @Json(name = "age_ranges") val ageRanges: List<AgeRange>,
    val colors: List<String>,
    val tones: List<String>,
)
