/*
 * Loads full VOD content from the repository by the item's content ID.
 */
package app.home

import app.parcel.UiVodItem
import net.soldenia.core.repository.VodRepository

class DetailedVodItemFetch(private val vodItem: UiVodItem) {
    suspend operator fun invoke() =
        VodRepository.getVodContent(vodItem.contentId)
}
