/*
 * Maps ApiException codes from login onto the view's callbacks, counting bad_origin_network errors
 * so that every third one shows the retry-limit screen instead of the plain retry.
 */
package cyribex

import presenter.BasePresenter
import errors.getErrorResId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.ApiException
import util.bitstream.Logger

internal class CyriBexPresenter(val view: CyriBexView,
                                 val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : BasePresenter() {

    /**
     * The count lives in this presenter instance and returns to 0 each time it reaches 3.
     */
    var nbAuthErrorByIp = 0

    fun processErrorCode(e: ApiException) {
        when (e.code) {
            "unauthorized_tv_plan" -> view.onUnauthorizedPlan()
            "bad_origin_network" -> {
                // the third failed attempt in a row shows the limit screen and resets the count
                if (++nbAuthErrorByIp >= 3) {
                    view.showRetryLimitReached()
                    nbAuthErrorByIp = 0
                } else
                    view.showRetry()
            }
            else -> {
                view.onError(e.getErrorResId())
                Logger.warn("CyriBexPresenter", "processErrorCode: unsupported code: ${e.code} from $e.", null)
            }
        }
    }
}
