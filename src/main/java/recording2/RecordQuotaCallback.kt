package recording2

import net.soldenia.core.repository.model.RecordQuota

interface RecordQuotaCallback {
    /**
     * The quota is nullable, so implementations must handle a null value.
     */
    fun onQuotaReceived(quota: RecordQuota?)
}
