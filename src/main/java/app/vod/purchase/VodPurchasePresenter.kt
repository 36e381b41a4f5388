/*
 * Presenter holding the view callbacks and the IO dispatcher that the purchaseVod and subscribeVod
 * extensions run on.
 */
package app.vod.purchase

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.core.services.TokenService
import presenter.BasePresenter

class VodPurchasePresenter(
    val view: VodPurchaseCallbacks,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    suspend fun refreshRightsToken() =
        withContext(ioDispatcher) {
            // Waits 1.5 seconds before refreshing. A failed refresh is only logged, so callers go
            // on to notify the view regardless.
            delay(1500)
            try {
                TokenService.rightsToken.refresh()
            } catch (e: Exception) {
                Log.e("VodPurchasePresenter", "Failed to refresh RightsToken", e)
            }
        }
}
