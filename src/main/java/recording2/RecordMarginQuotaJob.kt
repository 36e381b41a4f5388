/*
 * Fetches the user's record quota inside a coroutine and passes it to the holder's view. A null
 * result ends the job without any callback, so the view never learns of the attempt.
 */
package recording2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

class RecordMarginQuotaJob(private val scope: RecordMarginPresenterHolder) {

    suspend fun getRecordQuota() {
        Log.d("RecordLimitPresenter", "getRecordQuota")
        // The repository call runs on the IO dispatcher, and withContext resumes on the caller's
        // dispatcher before the view is called.
        val recordQuota = withContext(Dispatchers.IO) {
            UserRepository.getRecordQuota()
        }
        if (recordQuota != null) {
            scope.view.onQuotaLoaded(recordQuota)
        }
    }

}
