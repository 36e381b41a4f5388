/*
 * Encryption scheme read from JSON, with "cenc" as its single constant CENC.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodCipher {
    @Json(name = "cenc") CENC,
}
