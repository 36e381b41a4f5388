/*
 * Callbacks a recording screen implements to receive loaded quota, API errors and recording
 * success.
 */
package recording2

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota

interface RecordQuotaCallback2 {
    fun onQuotaLoaded(recordQuota: RecordQuota)
    fun onQuotaError(error: ApiException)
    fun onRecordSuccess()
}
