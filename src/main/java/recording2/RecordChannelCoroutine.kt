/*
 * Asks the repository to record one channel between two dates on the IO dispatcher. It then
 * reports success, or an ApiException, to the scope's host.
 */
package recording2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import java.util.Date

class RecordChannelCoroutine(
    private val scope: RecordChannelScope,
    private val channelId: String,
    private val startDate: Date,
    private val endDate: Date
) {

    suspend operator fun invoke() {
        Log.d("RecordingPresenter", "Record this program")
        try {
            withContext(Dispatchers.IO) {
                UserRepository.recordChannel(channelId, startDate, endDate)
            }
            // This runs back on the caller's context once the IO call returns. Only ApiException
            // is caught; any other failure propagates to the caller.
            scope.host.onRecordSuccess()
        } catch (e: ApiException) {
            scope.host.onQuotaError(e)
        }
    }
}
