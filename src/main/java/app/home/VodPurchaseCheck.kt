/*
 * Reads the stored purchase record for one VOD content ID.
 */
package app.home

import net.soldenia.core.services.SharedPrefService

class VodPurchaseCheck(private val contentId: String) {
    suspend operator fun invoke() =
        SharedPrefService.getVodPurchasedFromContentId(contentId)
}
