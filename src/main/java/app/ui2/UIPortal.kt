/*
 * Builds the UI model for a portal bound to a channel. It converts each raw category into a
 * UIPortalCategory and supplies defaults when the name or pictures are missing.
 */
package app.ui2

import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import playback.PromosState

/**
 * Represents a Portal in the UI.
 */
data class UIPortal(
    val id: String,
    val name: String,
    val channel: ChannelData,
    val pictures: PortalPictures,
    val portalPlaceholders: PortalPlaceholders?,
    val accessType: PortalAccessType?,
    val categories: List<UIPortalCategory>?,
) {
    /**
     * Category conversion receives the raw portal.pictures, which may be null, rather than the
     * all-null default stored here. Hidden is true only when the channel's access equals
     * PromosState.Hidden, and portalId stays at its null default.
     */
    constructor(channel: ChannelData, portal: Portal) : this(
        id = portal.id,
        name = portal.name ?: "",
        channel = channel,
        pictures = portal.pictures ?: PortalPictures(null, null, null, null, null, null),
        portalPlaceholders = portal.placeholders,
        accessType = portal.accessType,
        categories = portal.categories?.map { portalCategory ->
            UIPortalCategory(
                portal.pictures,
                portal.placeholders,
                portalCategory,
                channel.id,
                channel.access == PromosState.Hidden
            )
        },
    )
}
