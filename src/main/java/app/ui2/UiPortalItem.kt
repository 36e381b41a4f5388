package app.ui2

import net.soldenia.core.repository.model.PortalItemType
import playback.PromosState

/**
 * Common properties of the items shown in a portal category.
 */
interface UiPortalItem {
    /**
     * label and statsSource are never null; the image fields may be.
     */
    val label: String
    val statsSource: PromosState
    val itemImg: String?
    val portalImg: String?
    val type: PortalItemType
}
