package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * value is the DRM system id the licence is asked for.
 */
enum class VodDrm(val value: String) {
    @Json(name = "widevine") WIDEVINE("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"),
}
