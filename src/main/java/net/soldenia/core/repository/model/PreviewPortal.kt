/*
 * Parcelable portal preview decoded by Moshi, with snake_case keys mapped through Json names; only
 * the id field is non-nullable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewPortal(
    val id: String,
    @Json(name = "channel_id")
    val channelId: String?,
    val name: String?,
    val pictures: PortalPictures?,
    @Json(name = "access_type")
    val accessType: PortalAccessType?
) : Parcelable
