/*
 * Wraps a code string in an ApiException and handles it inside a launched presenter coroutine.
 */
package cyribex

import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException

internal fun CyriBexPresenter.processErrorCode(errorCode: String) {
    launch {
        processErrorCode(ApiException(errorCode))
    }
}
