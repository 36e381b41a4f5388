/*
 * Sends the receiver quota value to the user repository on Dispatchers.IO, not on the presenter's
 * dispatcher, and passes the boolean result to the presenter's view.
 */
package recording2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

suspend fun Int.updateRecordQuota(presenter: RecordCopyStepPresenter) {
    Log.d("RecordCopyStepPresenter", "updateRecordQuota $this")
    val success = withContext(Dispatchers.IO) { UserRepository.updateRecordQuota(this@updateRecordQuota) }
    presenter.view.showUpdateResult(success)
}
