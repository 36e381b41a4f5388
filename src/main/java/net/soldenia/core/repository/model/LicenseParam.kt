/*
 * Request body whose one string Moshi writes under the key "licenseRequest".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class LicenseParam(@Json(name = "licenseRequest") val licenseRequestBase64: String)
