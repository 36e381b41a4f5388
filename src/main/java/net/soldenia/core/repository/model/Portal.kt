package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A channel's replay portal, as the service plan lists it.
 */
@Parcelize
data class Portal(
    val id: String,
    val name: String?,
    @Json(name = "channel_id") val channelId: String?,
    val pictures: PortalPictures?,
    val placeholders: PortalPlaceholders?,
    @Json(name = "access_type") val accessType: PortalAccessType?,
    val locked: Boolean?,
    val categories: List<PortalCategory>?,
) : Parcelable
