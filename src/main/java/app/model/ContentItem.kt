package app.model

import net.soldenia.core.repository.model.Format
import playback.PromosState

/**
 * Every getter may return null, so callers must handle absent values.
 */
interface ContentItem {
    fun getFormat(): Format?
    fun getSubtitle(): String?
    fun getImageUrl(): String?
    fun getStatsSource(): PromosState?

    fun getIsLive() : Boolean?
}
