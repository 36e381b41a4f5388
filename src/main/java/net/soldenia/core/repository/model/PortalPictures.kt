/*
 * Light and dark variants of a portal's logo, banner and header pictures, each a nullable string
 * read by Moshi from its snake_case key, and parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalPictures(
    @Json(name = "logo_light") val logoLight: String?,
    @Json(name = "logo_dark") val logoDark: String?,
    @Json(name = "banner_light") val bannerLight: String?,
    @Json(name = "banner_dark") val bannerDark: String?,
    @Json(name = "header_light") val headerLight: String?,
    @Json(name = "header_dark") val headerDark: String?,
) : Parcelable
