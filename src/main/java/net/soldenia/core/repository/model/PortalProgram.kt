package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A replay programme of a portal; PortalProgramJsonAdapter reads it from JSON and builds it with
 * these parameters in this order.
 */
@Parcelize
data class PortalProgram(
    val id: String,
    val contentId: String?,
    val title: String,
    val subTitle: String?,
    val year: Int?,
    val parentalRating: Int?,
    val shortDescription: String?,
    val durationSeconds: Int?,
    val season: Int?,
    val episode: Int?,
    val genre: String?,
    val pictures: Pictures?,
    val casting: List<Casting>,
    val countries: List<String>?,
    val description: String?,
    val firstAirDate: Long?,
    val availability: PortalProgramAvailability?,
    val portal: PreviewPortal?,
    val collectionId: String?,
    val deeplink: String?,
    val broadcastChannelId: String?,
    val mediametrieContentData: Map<String, String>?,
) : Parcelable
