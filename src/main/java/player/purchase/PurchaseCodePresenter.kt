/*
 * Presenter for code-confirmed purchases that gives the subscribe and unsubscribe coroutines their
 * view, dispatchers, error handling and rights refresh. The dispatchers are constructor parameters
 * that default to IO and Main.
 */
package player.purchase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import presenter.BasePresenter

class PurchaseCodePresenter constructor(
    val view: PurchaseCodeListener,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    // Errors are reported to the view on the main thread
    suspend fun handleError(e: ApiException, retryAllowed: Boolean, data: Any?) =
        withContext(mainDispatcher) {
            // retryAllowed and data are passed unchanged to the inherited handleApiException.
            handleApiException(e, retryAllowed, data)
        }

    suspend fun refreshRights() = withContext(ioDispatcher) {
        refreshRightsToken()
    }
}
