/*
 * Callback contract for receiving updated record lists and the current record quota.
 */
package library

import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordQuota

interface RecordListener {

  /**
   * Fires when records are updated.
   */
  fun onRecordsUpdated(contents: List<Record>)

  fun onQuotaUpdated(quota: RecordQuota)
}
