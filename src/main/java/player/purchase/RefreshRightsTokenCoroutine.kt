/*
 * Waits 1.5 seconds, then refreshes the rights token, logging and swallowing any exception so the
 * caller continues.
 */
package player.purchase

import android.util.Log
import kotlinx.coroutines.delay
import net.soldenia.core.services.TokenService

suspend fun PurchaseCodePresenter.refreshRightsToken() {
    delay(1500)

    // Try to refresh user rights
    try {
        TokenService.rightsToken.refresh()
    } catch (e: Exception) {
        Log.e("PlayerPurchaseCodePresenter", "Failed to refresh RightsToken", e)
    }
}
