/*
 * Loads a VOD item from VodRepository, passing the presenter's own contentId first when it is set.
 */
package vod.details

import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodItem

suspend fun VodDetailsPresenter.fetchVodContent(contentId: String): VodItem {
    val contentId2 = this.contentId
    return if (contentId2 != null) VodRepository.getVodContent(contentId2, contentId) else VodRepository.getVodContent(contentId)
}
