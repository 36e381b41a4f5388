/*
 * Adapts a PortalCollection and the portal data around it into an item that can sit in a portal
 * category list and also feed a program-details view. The secondary constructor is the usual entry
 * point. It turns the hidden flag into a PromosState, fills missing values with an empty string or
 * zero, and turns each collection entry into a ReplayItem. Several interface properties have no
 * storage of their own and forward to constructor fields.
 */
package app.ui2

import app.model.ProgramDetails
import app.model.UiCallToAction
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.PortalCollection
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import playback.PromosState

/**
 * UI representation of a [PortalCollection]
 */
data class UICollectionItem(
    val id: String,
    val channelId: String?,
    val channelAccess: PromosState,
    override val title: String,
    val program_count: Int,
    val programs: List<ReplayItem>?,
    override val itemImg: String?,
    var subTitle: String? = null,
    override val year: Int? = null,
    override val parentalRating: Int? = null,
    override val durationSeconds: Int? = null,
    override val genre: String? = null,
    override val castings: List<Casting>? = null,
    override val description: String? = null,
    val previewImg: String?,
    override val flags: List<Any>? = null,
    override val trailerIds: List<Int>? = null,
    override val portalImg: String?,
    override val hasLongDescription: Boolean = false,
    override val callToAction: UiCallToAction? = null,
) : UiPortalItem, ProgramDetails {

    /**
     * Set per class, so every instance reports COLLECTION however it was built.
     */
    override val type: PortalItemType = PortalItemType.COLLECTION

    /**
     * These getters hold no state and read the matching constructor field on each access.
     */
    override val credits: String? get() = null
    override val label: String get() = id
    override val statsSource: PromosState get() = channelAccess
    override val items: List<Any>? get() = flags
    override val duration: Int? get() = durationSeconds
    override val episodeNumber: Int? get() = year
    override val channelIds: List<Int>? get() = trailerIds
    override val posterUrl: String? get() = previewImg
    override val isFavorite: Boolean get() = hasLongDescription
    override val rating: String? get() = genre

    /**
     * A null collection still yields an item with empty id and title, a program count of zero and
     * null programs. Images prefer the content pictures and fall back to the wide placeholder, so
     * null pictures with a wide placeholder give that placeholder to both itemImg and previewImg.
     */
    constructor(
        pictures: ContentPictures?,
        collection: PortalCollection?,
        portalId: String?,
        channelId: String?,
        hidden: Boolean,
        portalPictures: PortalPictures?,
        placeholders: PortalPlaceholders?,
    ) : this(
        id = collection?.id ?: "",
        channelId = channelId,
        channelAccess = if (hidden) {
            // Because statsSource returns channelAccess, a hidden collection also reports Hidden
            // there.
            PromosState.Hidden
        } else {
            PromosState.NoPromos
        },
        title = collection?.title ?: "",
        program_count = collection?.programCount ?: 0,
        programs = collection?.entries?.map {
            // Each entry becomes a ReplayItem with the same channel, hidden flag, portal pictures,
            // placeholders and portalId, so child items share the collection's access state.
            ReplayItem(
                it.pictures,
                it.replay,
                channelId,
                hidden,
                portalPictures,
                placeholders,
                portalId
            )
        },
        itemImg = pictures?.main ?: placeholders?.wide,
        previewImg = pictures?.preview ?: placeholders?.wide,
        portalImg = portalPictures?.logoLight,
    )
}
