package recording

import net.soldenia.core.repository.model.RecordQuota

/** A custom callback to get the loaded record quota */
interface RecordQuotaCallback {
    /**
     * Called only with a loaded quota; a null result never reaches it.
     */
    fun onRecordQuota(recordQuota: RecordQuota)
}
