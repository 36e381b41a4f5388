/*
 * Converts a raw portal category into a name, a channel id and a list of UI items, picking the
 * item class from each entry's type. Entries of any other type are logged and left out, so the
 * list can be shorter than the source.
 */
package app.ui2

import android.util.Log
import net.soldenia.core.repository.model.PortalCategory
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders

/**
 * Represents a PortalCategory in the UI.
 */
data class UIPortalCategory(
    val name: String,
    val channelId: String?,
    val entries: List<UiPortalItem>,
) {

    constructor(
        pictures: PortalPictures?,
        placeholders: PortalPlaceholders?,
        portalCategory: PortalCategory,
        channelId: String?,
        hidden: Boolean,
        portalId: String? = null,
    ) : this(
        name = portalCategory.name,
        channelId = channelId,
        entries = portalCategory.entries.mapNotNull {
            // mapNotNull drops the null from the else branch, so entries typed REPLAY, COLLECTION
            // and some other type produce two items.
            when (it.type) {
                PortalItemType.REPLAY -> {
                    ReplayItem(
                        it.pictures, it.replay, channelId, hidden, pictures, placeholders, portalId
                    )
                }

                // Collections take their portal id from the entry's replay portal, not from this
                // constructor's portalId parameter.
                PortalItemType.COLLECTION -> UICollectionItem(
                    it.pictures,
                    it.collection,
                    it.replay?.portal?.id,
                    channelId,
                    hidden,
                    pictures,
                    placeholders
                )

                else -> {
                    Log.e(
                        "ReplayDetailsPresenter",
                        "Unkonwn PortalItemType -> ${it.type} ",
                    )
                    null
                }
            }
        }
    )
}
