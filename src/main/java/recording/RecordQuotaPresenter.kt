package recording

import kotlinx.coroutines.launch
import presenter.BasePresenter

/** Get the remaining record quota */
class RecordQuotaPresenter(val listener: RecordQuotaCallback) : BasePresenter() {
    /** The record quota loader */
    private val recordQuotaLoader = RecordQuotaLoader(this)

    /** Get the remaining record quota */
    fun getRecordQuota() {
        // Runs in this presenter's coroutine scope; each call starts its own load.
        launch {
            recordQuotaLoader.getRecordQuota()
        }
    }
}
