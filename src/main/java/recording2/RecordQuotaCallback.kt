package recording2

import net.soldenia.core.repository.model.RecordQuota

interface RecordQuotaCallback {
    /**
     * Called only with a loaded quota.
     */
    fun onQuotaReceived(quota: RecordQuota)
}
