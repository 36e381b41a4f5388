/*
 * Refreshes the shared rights token and logs an ApiException instead of throwing it. Other
 * exceptions still propagate to the caller.
 */
package player.purchase

import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.TokenService
import util.bitstream.Logger

class RefreshRightsTokenCoroutine2 {
    suspend operator fun invoke() {
        try {
            TokenService.rightsToken.refresh()
        } catch (e: ApiException) {
            Logger.error("PlayerPurchasePresenter", "Failed to refresh rights token", e)
        }
    }
}
