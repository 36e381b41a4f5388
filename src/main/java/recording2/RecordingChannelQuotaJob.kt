/*
 * Loads the record quota on the IO dispatcher and passes a non-null result to the scope's host
 * through onQuotaLoaded. The fragment launches this job from onResume through its presenter.
 */
package recording2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

class RecordingChannelQuotaJob(private val scope: RecordChannelScope) {

    suspend fun getRecordQuota() {
        Log.d("RecordLimitPresenter", "getRecordQuota")
        val recordQuota = withContext(Dispatchers.IO) {
            UserRepository.getRecordQuota()
        }
        // A null quota skips the callback, and no error is reported.
        if (recordQuota != null) {
            scope.host.onQuotaLoaded(recordQuota)
        }
    }

}
