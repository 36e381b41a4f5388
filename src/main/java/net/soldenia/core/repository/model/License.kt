/*
 * Moshi model that reads the JSON key "license" into licenseBase64.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class License(@Json(name = "license") val licenseBase64: String)
