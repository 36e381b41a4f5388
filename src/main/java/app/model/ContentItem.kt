package app.model

import net.soldenia.core.repository.model.Format
import playback.PromosState

/**
 * An item of a content line. Every value but the access, id and title may be null, so callers must
 * handle absent values.
 */
interface ContentItem {
    val format: Format?
    val channelAccess: PromosState
    val contentId: String
    val title: String
    val subTitle: String?
    val itemImg: String?
    val previewImg: String?
    val showTitle: Boolean?
    val imageUrl: String? get() = itemImg

    val isLive : Boolean? get() = null
}
