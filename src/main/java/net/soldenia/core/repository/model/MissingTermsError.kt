/*
 * Parcelable error listing terms as strings with an optional token; the constructor defaults are
 * an empty list and null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class MissingTermsError(
    @Json(name = "terms") val terms: List<String> = emptyList(),
    @Json(name = "token") val token: String? = null,
) : Parcelable
