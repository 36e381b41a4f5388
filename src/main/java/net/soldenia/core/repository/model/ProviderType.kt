/*
 * Provider kinds; Moshi reads "svod" as SVOD, and UNKNOWN has no JSON name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ProviderType {
    @Json(name = "svod") SVOD,
    UNKNOWN,
}
