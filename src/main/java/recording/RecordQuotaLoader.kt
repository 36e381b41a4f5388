/*
 * Fetches the record quota from UserRepository on the IO dispatcher and hands it to the
 * presenter's listener.
 */
package recording

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota

/**
 * Loads the record quota. (Inner workings of [RecordQuotaPresenter])
 */
internal class RecordQuotaLoader(private val presenter: RecordQuotaPresenter) {
    /** Get the remaining record quota */
    suspend fun getRecordQuota() {
        Log.d("RecordLimitPresenter", "getRecordQuota")
        var result: RecordQuota? = null
        withContext(Dispatchers.IO) {
            result = UserRepository.getRecordQuota()
        }
        // A null quota is dropped without a callback. The listener runs in the caller's context
        // once withContext returns.
        result?.let { presenter.listener.onRecordQuota(it) }
    }
}
